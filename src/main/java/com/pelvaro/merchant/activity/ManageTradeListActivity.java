/*
 * Four-tab trade list (delivery, success, cancel and all fragments) that TabPagerHelper wires to
 * radio buttons, a cursor image and a ViewPager. The activity registers with EventBus in onInit
 * and unregisters in onDestroy. While registered, any main-thread HashMap event containing the key
 * "updateTradeList" closes the screen. The page and click callbacks do nothing.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseFragmentActivity;
import com.cydavio.library.tabs.TabPagerHelper;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.fragment.TradeAllListFragment;
import com.pelvaro.merchant.fragment.TradeCancelListFragment;
import com.pelvaro.merchant.fragment.TradeDeliveryListFragment;
import com.pelvaro.merchant.fragment.TradeSuccessListFragment;

import java.util.HashMap;

public class ManageTradeListActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    TabPagerHelper pagerHelper;
    ViewPager viewPager;
    TradeDeliveryListFragment deliveryFragment;
    TradeSuccessListFragment successFragment;
    TradeCancelListFragment cancelFragment;
    TradeAllListFragment allFragment;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.sale_manage_list_activity);
        // Registration here is paired with unregister in onDestroy; without that pair the bus
        // would keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPrepare() {
        viewPager = (ViewPager) findViewById(R.id.pager_view);
        // A limit of 4 with four pages keeps every trade tab alive when switching.
        viewPager.setOffscreenPageLimit(4);
        deliveryFragment = new TradeDeliveryListFragment();
        successFragment = new TradeSuccessListFragment();
        cancelFragment = new TradeCancelListFragment();
        allFragment = new TradeAllListFragment();
        pagerHelper = new TabPagerHelper(this);
        // Radio ids one to four map in order to the delivery, success, cancel and all fragments
        // given to setupPager.
        pagerHelper.bindRadioGroup((RadioGroup) findViewById(R.id.radio_group), R.id.one_rb, R.id.two_rb, R.id.three_rb, R.id.four_rb);
        pagerHelper.setCursor((ImageView) findViewById(R.id.cursor_iv));
        pagerHelper.setupPager(getSupportFragmentManager(), viewPager, deliveryFragment, successFragment, cancelFragment, allFragment);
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus matches this handler by the event's runtime class, so any posted HashMap reaches
     * it, whatever its value type, including the "update" map from MineActivity.postUpdateEvent.
     * Only the key check decides whether the screen closes.
     */
    public void onEventMainThread(HashMap<String, Boolean> map) {
        if (map.containsKey("updateTradeList")) {
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
