/*
 * Three-page intro pager with dot indicators. The last page shows the enter button and hides skip;
 * the other pages show skip. Any click on a button or dot sends the user on by token and stored
 * register status, then closes the guide. onStop also closes it.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.adapter.ViewPagerAdapter;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.e.UserPrefs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * The page count comes from this array; the dots loop and case 2 in onPageSelected both assume
	 * these three pages.
	 */
	private static final int[] GUIDE_IMAGES = { R.mipmap.one_b, R.mipmap.two_b, R.mipmap.three_b};
	private ViewPager viewPager;
	private List<View> pageViews;
	private ViewPagerAdapter pagerAdapter;
	private EdgeEffectCompat leftEdgeEffect;
	private EdgeEffectCompat rightEdgeEffect;
	private ImageView inButton;
	private ImageView passButton;
	
	private ImageView[] dotViews;
	private int currentPage;

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.guide_activity);
	}

	@Override
	public void onPrepare() {
		inButton = (ImageView) this.findViewById(R.id.iv_in);
		passButton = (ImageView) this.findViewById(R.id.iv_pass);
		inButton.setOnClickListener(this);
		passButton.setOnClickListener(this);
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		
		inButton.setVisibility(View.GONE);
		
		// Reads the pager's private edge-effect fields through reflection; any failure is printed
		// and leaves both fields null.
		try {
			Field mLeftEdge = viewPager.getClass().getDeclaredField("mLeftEdge");
			Field mRightEdge = viewPager.getClass().getDeclaredField("mRightEdge");
			if (mLeftEdge != null && mRightEdge != null) {
				mLeftEdge.setAccessible(true);
				mRightEdge.setAccessible(true);
				leftEdgeEffect = (EdgeEffectCompat) mLeftEdge.get(viewPager);
				rightEdgeEffect = (EdgeEffectCompat) mRightEdge.get(viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void initDots() {
		LinearLayout ll = (LinearLayout) this.findViewById(R.id.ll);

		this.dotViews = new ImageView[GUIDE_IMAGES.length];
		for (int i = 0; i < GUIDE_IMAGES.length; i++) {
			// The dots are the first children of the ll layout, in page order, and each tag holds
			// its page index.
			dotViews[i] = (ImageView) ll.getChildAt(i);
			dotViews[i].setEnabled(true);
			dotViews[i].setOnClickListener(this);
			dotViews[i].setTag(i);
		}

		currentPage = 0;
		// A disabled dot marks the current page.
		dotViews[currentPage].setEnabled(false);
	}

	@Override
	public void onReady() {
		this.pageViews = new ArrayList<View>();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < GUIDE_IMAGES.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(lp);
			imageView.setBackgroundResource(GUIDE_IMAGES[i]);
			pageViews.add(imageView);
		}
		// Looks up the same pager view again before attaching the adapter.
		this.viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		this.pagerAdapter = new ViewPagerAdapter(pageViews);
		this.viewPager.setAdapter(pagerAdapter);
		this.viewPager.setOnPageChangeListener(this);
		
		initDots();
	}
	
	
	private void selectDot(int position) {
		// Positions outside the pages, or equal to the current page, are ignored.
		if (position < 0 || position > GUIDE_IMAGES.length - 1 || currentPage == position) {
			return;
		}

		// Going from page 0 to 1 disables dot 1, re-enables dot 0 and sets currentPage to 1.
		dotViews[position].setEnabled(false);
		dotViews[currentPage].setEnabled(true);

		currentPage = position;
	}
	

	@Override
	public void onClick(View v) {
		// Dots share this listener, so any click leaves the guide. With a token, each matched
		// register status opens its own screen; an unmatched status opens nothing, yet finish
		// still runs.
		if (UserPrefs.getInstance().hasToken()) {
			// 如果本地不为空 则判断审核状态
			if ("".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
				// 提交资料
				navigateTo(SetInfoActivity.class);
			} else if ("2".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
				navigateTo(SetShopInfoActivity.class);
			} else if ("3".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
				// 设置密码
				navigateTo(SetPasswordActivity.class);
			} else if ("4".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
				navigateTo(AddBankCardActivity.class);
			} else if ("5".equals(UserPrefs.getInstance().getStoreInfo().getRegisterStatus())) {
				navigateTo(MainActivity.class);
			}
		} else {
			// 无token
			navigateTo(LoginActivity.class);
		}

		finish();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectDot(position);
		
		switch (position) {
		// Index 2 is the last of the three pages.
		case 2:
			inButton.setVisibility(View.VISIBLE);
			passButton.setVisibility(View.GONE);
			break;
		
		default:
			inButton.setVisibility(View.GONE);
			passButton.setVisibility(View.VISIBLE);
			break;
		}
	}


	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop means returning to the app never shows the guide again.
		finish();
	}
}
