/*
 * Tabbed promotions screen with four PromotionsListFragment pages, types 1 to 4, in a ViewPager.
 * TabPagerHelper drives the pager through a radio group and a cursor image, and an ad banner sits
 * above it. onPrepare builds the pages and schedules the starting tab from the "tabPosition"
 * extra, which defaults to 0. onReady resets the banner list and requests advertisements, and
 * PromotionsListCallback hands them to showAdvertisements. That method converts each ad to a
 * Banner and binds them all to the AdBanner.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.cydavio.library.activity.BaseFragmentActivity;
import com.cydavio.library.tabs.TabPagerHelper;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.api.PromotionListRequest;
import com.pelvaro.merchant.bean.Advertisement;
import com.pelvaro.merchant.bean.Banner;
import com.pelvaro.merchant.helper.BannerBinder;
import com.pelvaro.merchant.fragment.PromotionsListFragment;
import com.pelvaro.merchant.widget.AdBanner;

import java.util.ArrayList;

/**
 * 优惠列表
 */
public class PromotionsListActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    PromotionsListFragment fragmentOne;
    PromotionsListFragment fragmentTwo;
    PromotionsListFragment fragmentThree;
    PromotionsListFragment fragmentFour;
    TabPagerHelper tabHelper;
    ViewPager pager;
    private AdBanner adBanner;
    private ArrayList<Advertisement> advertisements;
    private ArrayList<Banner> banners;
    private Banner banner;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.promoto_list_activity);
    }

    @Override
    public void onPrepare() {
        adBanner  = (AdBanner)findViewById(R.id.banner_ad);
        pager = (ViewPager) findViewById(R.id.pager_view);
        // A limit of 4 covers the at most 3 neighbours of any page, so all four fragments stay
        // alive and switching tabs does not rebuild them.
        pager.setOffscreenPageLimit(4);

        fragmentOne = new PromotionsListFragment();
        // Each fragment gets its type before the pager adds it.
        fragmentOne.setType(1);
        fragmentTwo = new PromotionsListFragment();
        fragmentTwo.setType(2);
        fragmentThree = new PromotionsListFragment();
        fragmentThree.setType(3);
        fragmentFour = new PromotionsListFragment();
        fragmentFour.setType(4);

        tabHelper = new TabPagerHelper(this);
        // The button ids are listed in the same order as the fragments in setupPager, so the i-th
        // button maps to the i-th page.
        tabHelper.bindRadioGroup((RadioGroup) findViewById(R.id.radio_group),R.id.one_rb, R.id.two_rb, R.id.three_rb, R.id.four_rb);
        tabHelper.setCursor((ImageView) findViewById(R.id.cursor_iv));
        tabHelper.setupPager(getSupportFragmentManager(), pager, fragmentOne,
                fragmentTwo, fragmentThree, fragmentFour);
        tabHelper.setPageListener(this);
        // Posted to the pager so the selection runs after layout and after setupPager has set the
        // adapter. For example, tabPosition 2 opens the third tab.
        pager.post(new SelectTabTask(pager, getIntent().getIntExtra("tabPosition", 0)));

    }

    @Override
    public void onReady() {
        // The list is created before the request so showAdvertisements has a list to append to.
        banners = new ArrayList<>();
        loadAdvertisements();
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
    private void showBanners(ArrayList<Banner> banners){
        BannerBinder.bindBanners(adBanner, banners);
    }
    private void loadAdvertisements(){
        PromotionListRequest promotionListRequest = new PromotionListRequest();
        promotionListRequest.getPromotionsList(new PromotionsListCallback(PromotionsListActivity.this));
    }


    /**
     * Package-private and called by the callback with the fetched list. The banner is made visible
     * first, even for an empty list, which then binds no banners.
     */
    final void showAdvertisements(ArrayList<Advertisement> advertisements){
        adBanner.setVisibility(View.VISIBLE);
        this.advertisements = advertisements;
        for(Advertisement advertisement:advertisements){
            // Each ad gets a new Banner held in the banner field, so after the loop the field
            // holds only the last one.
            banner = new Banner();
            banner.picUrl = advertisement.getPicUrl();
            banner.id = advertisement.getId();
            banner.type = advertisement.getType();
            // An ad without its own link gets a server content URL built from its id with type=2.
            // For example, id 15 with an empty adUrl gives SERVER_URL plus the showContent.do path
            // with id=15&type=2.
            if(TextUtils.isEmpty(advertisement.getAdUrl())){
                banner.adUrl = AppConfig.SERVER_URL + "/c/sys/system/showContent.do?id="+advertisement.getId()+"&type=2";
            }else {
                banner.adUrl = advertisement.getAdUrl();
            }
            banners.add(banner);
        }
        showBanners(banners);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
