/*
 * Three-tab goods screen. One list fragment keeps its default mode and two are set to types 1 and
 * 2. TabPagerHelper binds all three to radio buttons, a cursor image and a ViewPager. All setup
 * happens in onPrepare; the page-change and click callbacks do nothing.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.cydavio.library.activity.BaseFragmentActivity;
import com.cydavio.library.tabs.TabPagerHelper;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.fragment.TobaccoListTarFragment;

public class ManageGoodsActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public TabPagerHelper pagerHelper;
    ViewPager viewPager;
    public TobaccoListTarFragment allGoodsFragment;
    public TobaccoListTarFragment brandFragment;
    public TobaccoListTarFragment tarFragment;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.activity_manage_goods_list);
    }

    @Override
    public void onPrepare() {
        allGoodsFragment = new TobaccoListTarFragment();
        brandFragment = new TobaccoListTarFragment();
        // allGoodsFragment keeps whatever type the fragment defaults to; the other two differ from
        // it only by this setType call.
        brandFragment.setType(1);
        tarFragment = new TobaccoListTarFragment();
        tarFragment.setType(2);
        pagerHelper = new TabPagerHelper(this);
        viewPager = (ViewPager) findViewById(R.id.pager_view);
        // A limit of 3 with only three pages keeps every tab's fragment alive while switching, so
        // no tab is torn down and rebuilt.
        viewPager.setOffscreenPageLimit(3);
        // The radio button ids are listed in the same order as the fragments passed to setupPager
        // below.
        pagerHelper.bindRadioGroup((RadioGroup) findViewById(R.id.radio_group), R.id.all_goods_rb, R.id.brand_rb, R.id.tar_rb);
        pagerHelper.setCursor((ImageView) findViewById(R.id.cursor_iv));
        pagerHelper.setupPager(getSupportFragmentManager(), viewPager, allGoodsFragment, brandFragment, tarFragment);
        pagerHelper.setPageListener(this);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

    }


}
