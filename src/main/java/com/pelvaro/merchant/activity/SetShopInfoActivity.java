/*
 * Walks a merchant through five document photos, one SetShopInfoGuideFragment page each, in a
 * ViewPager with a row of dots marking the current page. onPrepare builds the five fragments, and
 * onReady relies on that list when it builds the matching UploadPicInfo entries, the adapter and
 * the dots. An EventBus event with a "type" key from 1 to 5 marks that step's picture as set and
 * recolors its dot. The upload button checks that all five are set, saves each fragment's preview
 * bitmap to a file named after the login name, and passes the five paths in step order to
 * ApproveSubmitter.
 */
package com.pelvaro.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseFragmentActivity;
import com.cydavio.library.utils.ImageUtil;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.ApproveSubmitter;
import com.pelvaro.merchant.bean.UploadPicInfo;
import com.pelvaro.merchant.e.UserPrefs;
import com.pelvaro.merchant.fragment.SetShopInfoGuideFragment;
import com.pelvaro.merchant.widget.LoadingDialog;
import com.pelvaro.merchant.widget.ScalePageTransformer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the guide pages, listens for page changes to move the dot and title, and handles clicks on
 * both the upload button and the dots.
 */
public class SetShopInfoActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * One dot per page, indexed like the fragments; the disabled dot marks the page being shown.
	 */
	private ImageView[] dots;
	/**
	 * Index of the dot that is currently disabled; only selectDot and initDots change it.
	 */
	private int currentPage;
	private ArrayList<Fragment> fragments;
	/** 图片设置 */
	SetShopInfoGuideFragment licenseFragment, corporationFragment,
			permitFragment, storeInsideFragment, storeFragment;
	LoadingDialog loadingDialog;
	private ViewPager viewPager;
	public FragmentManager fragmentManager;// 碎片
	/**
	 * Rebuilt in onActivityResult to find the fragment on the visible page.
	 */
	public String currentFragmentTag = "";
	private TextView titleView;// 标题栏 标题
	/**
	 * Entry i holds step type i + 1, so a type from an event minus one indexes both this list and
	 * dots.
	 */
	List<UploadPicInfo> uploadPicInfos;
	TextView uploadButton;// 上传按钮
	private EdgeEffectCompat leftEdge;
	private EdgeEffectCompat rightEdge;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<item id>", and its
		// item id defaults to the position, so on page 2 the tag ends in ":2" and the result goes
		// to permitFragment.
		currentFragmentTag = "android:switcher:" + R.id.viewpager + ":"
				+ viewPager.getCurrentItem();
		fragmentManager = getSupportFragmentManager();
		// The result is forwarded by hand so that the fragment on the shown page, for example the
		// one that started an image pick, receives it.
		fragmentManager.findFragmentByTag(currentFragmentTag)
				.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.set_shop_info_guide_activity);
	}

	@Override
	public void onPrepare() {
		fragments = new ArrayList<Fragment>();
		titleView = (TextView) findViewById(R.id.title_name);
		uploadButton = (TextView) findViewById(R.id.upload_button_tv);
		uploadButton.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Each step number matches the UploadPicInfo type built in onReady and is one more than
		// the page position.
		licenseFragment = new SetShopInfoGuideFragment();// 烟草许可证
		licenseFragment.setStep(1);

		corporationFragment = new SetShopInfoGuideFragment();// 法人身份证
		corporationFragment.setStep(2);
		permitFragment = new SetShopInfoGuideFragment();// 营业执照
		permitFragment.setStep(3);

		storeInsideFragment = new SetShopInfoGuideFragment();// 店内照片
		storeInsideFragment.setStep(4);
		storeFragment = new SetShopInfoGuideFragment();// 门店照片
		storeFragment.setStep(5);

		// The order of adds sets the page order, which the titles in onPageSelected and the order
		// of uploadPicInfos follow.
		fragments.add(licenseFragment);
		fragments.add(corporationFragment);
		fragments.add(permitFragment);
		fragments.add(storeInsideFragment);
		fragments.add(storeFragment);
		// 利用Java反射机制取得ViewPager左右滑动时的边缘效果对象
		try {
			// Reads ViewPager's private edge-effect fields; if either field is missing or the cast
			// fails, the exception is printed and both edges stay null.
			Field leftEdgeField = viewPager.getClass().getDeclaredField(
					"mLeftEdge");
			Field rightEdgeField = viewPager.getClass().getDeclaredField(
					"mRightEdge");
			if (leftEdgeField != null && rightEdgeField != null) {
				leftEdgeField.setAccessible(true);
				rightEdgeField.setAccessible(true);
				leftEdge = (EdgeEffectCompat) leftEdgeField.get(viewPager);
				rightEdge = (EdgeEffectCompat) rightEdgeField.get(viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the first fragments.size() children of ll_dot as dots, so that layout needs at least
	 * five ImageView children.
	 */
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_dot);
		dots = new ImageView[fragments.size()];

		// 循环取得小点图片
		for (int i = 0; i < fragments.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			// The tag is the page index that onClick's default branch passes to setCurrentItem.
			dots[i].setTag(i);
		}
		currentPage = 0;
		// Page 0 is shown first, so its dot starts disabled.
		dots[currentPage].setEnabled(false);
	}

	@Override
	public void onReady() {
		// Registration lets onEventMainThread receive picture events; onDestroy unregisters.
		EventBus.getDefault().register(this);
		// Every entry starts unset and with an empty state; the names are the texts the upload
		// toast shows for a missing step.
		uploadPicInfos = new ArrayList<UploadPicInfo>();
		UploadPicInfo license = new UploadPicInfo();
		license.setSet(false);
		license.setType(1);
		license.setName("烟草许可证照片");
		license.setState("");
		uploadPicInfos.add(license);
		UploadPicInfo idcard = new UploadPicInfo();
		idcard.setSet(false);
		idcard.setType(2);
		idcard.setName("法人身份证图片");
		idcard.setState("");
		uploadPicInfos.add(idcard);
		UploadPicInfo permit = new UploadPicInfo();
		permit.setSet(false);
		permit.setType(3);
		permit.setName("营业执照图片");
		permit.setState("");
		uploadPicInfos.add(permit);
		UploadPicInfo inside = new UploadPicInfo();
		inside.setSet(false);
		inside.setType(4);
		inside.setName("店内照片");
		inside.setState("");
		uploadPicInfos.add(inside);
		UploadPicInfo front = new UploadPicInfo();
		front.setSet(false);
		front.setType(5);
		front.setName("门店照片");
		front.setState("");
		uploadPicInfos.add(front);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setPageTransformer(true, new ScalePageTransformer());
		viewPager.setAdapter(new SetShopInfoPagerAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(this);
		// A limit of 5 keeps all five pages around the current one attached, so no page is torn
		// down while the user swipes.
		viewPager.setOffscreenPageLimit(5);
		// Called after the fragments exist, because the dot count comes from fragments.size().
		initDots();
	}

	/**
	 * Indices outside 0..size-1 and the current page are ignored; moving from 0 to 2 disables dot
	 * 2, re-enables dot 0 and sets currentPage to 2.
	 */
	private void selectDot(int i) {
		if ((i >= 0) && (i <= (fragments.size() - 1))) {
			if (currentPage != i) {
				dots[i].setEnabled(false);
				dots[currentPage].setEnabled(true);
				currentPage = i;

			}

		}
	}

	/**
	 * Any HashMap<String, Integer> posted on the bus arrives here, but only maps with a "type" key
	 * act; that value must be 1 to 5.
	 */
	public void onEventMainThread(HashMap<String, Integer> result) {
		if (result.containsKey("type")) {
			uploadPicInfos.get(result.get("type") - 1).setSet(true);
			dots[result.get("type") - 1].setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.guide_dot_auth));
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_button_tv:
			// The listener is removed while the click is handled, so repeated taps are ignored;
			// every early return and the path before saving put it back.
			uploadButton.setOnClickListener(null);
			// 检查图片是否都已设置
			List<String> images = new ArrayList<String>();
			// Checks in step order and names only the first missing picture, so with steps 2 and 4
			// unset the toast asks for step 2.
			for (UploadPicInfo pic : uploadPicInfos) {
				if (!pic.isSet()) {
					ToastUtil.showToast(SetShopInfoActivity.this,
							"请设置" + pic.getName());
					uploadButton.setOnClickListener(this);
					return;
				}
			}

			loadingDialog = new LoadingDialog(SetShopInfoActivity.this,
					"正在加载中");
			loadingDialog.show();

			uploadButton.setOnClickListener(this);
			// 转为文件
			images.add(ImageUtil.saveBitmap(SetShopInfoActivity.this,
					licenseFragment.getPreviewBitmap(), 0, null,
					UserPrefs.getInstance().getLoginName() + "icenseKeyPhoto"
							+ ".png", true));// 烟草许可证照片
			images.add(ImageUtil.saveBitmap(SetShopInfoActivity.this,
					corporationFragment.getPreviewBitmap(),
					0,
					null,
					UserPrefs.getInstance().getLoginName() + "corporationIDCard" + ".png",
					true));// 法人身份证图片
			images.add(ImageUtil.saveBitmap(SetShopInfoActivity.this,
					permitFragment.getPreviewBitmap(), 0, null,
					UserPrefs.getInstance().getLoginName() + "permitPhoto"
							+ ".png", true));// 营业执照图片
			images.add(ImageUtil
					.saveBitmap(SetShopInfoActivity.this,
							storeInsideFragment.getPreviewBitmap(), 0, null,
							UserPrefs.getInstance().getLoginName()
									+ "storeInsidePhoto" + ".png", true));// 店铺内部照片
			images.add(ImageUtil.saveBitmap(SetShopInfoActivity.this,
					storeFragment.getPreviewBitmap(), 0, null,
					UserPrefs.getInstance().getLoginName() + "storePhoto"
							+ ".png", true));// 店铺正面照片
			uploadImages(images);
			break;
		default:
			// A dot's tag is its page index; onPageSelected then moves the disabled dot and sets
			// the title.
			viewPager.setCurrentItem((Integer) v.getTag());
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The dot moves before the title changes; positions above 4 change neither.
		selectDot(position);
		switch (position) {
		case 0:
			titleView.setText("烟草许可证");
			break;
		case 1:
			titleView.setText("法人身份证");
			break;
		case 2:
			titleView.setText("营业执照");
			break;
		case 3:
			titleView.setText("店内照片");
			break;
		case 4:
			titleView.setText("门店照片");
			break;

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onReady, so the activity gets no events after it is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}

	/** 图片上传adapter */
	class SetShopInfoPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The same list object as the activity's fragments field, not a copy.
		 */
		ArrayList<Fragment> fragments;

		public SetShopInfoPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * SetShopInfoCallback receives this activity along with the submission result.
	 */
	private void uploadImages(List<String> images) {
		new ApproveSubmitter().submitApprove(images, new SetShopInfoCallback(
				this));
	}// 上传图片
}
