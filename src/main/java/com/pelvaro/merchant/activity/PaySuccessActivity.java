/*
 * Shows the result of a finished payment from a PaySuccess object passed in the "paySuccess"
 * extra: store name, order number, pay method and a points line. On creation it posts an EventBus
 * map with the key "update" and the current store id, so subscribers to that key are told of the
 * store. The home link opens MainActivity and the history link opens ManageTradeListActivity, and
 * both close this screen.
 */
package com.pelvaro.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseActivity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.PaySuccess;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.HashMap;

/**
 * 交易成功
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView storeNameView;
    private TextView orderCodeView;
    private TextView payTypeView;
    private TextView payHistoryView;
    private TextView homeView;
    private ImageView pointsIcon;
    private TextView pointsView;
    private ScrollView scrollView;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.pay_success);
        // Posted in onInit, before the views are found, and once per creation. It requires
        // UserPrefs to hold store info.
        postUpdate(UserPrefs.getInstance().getStoreInfo().getId());
    }

    @Override
    public void onPrepare() {
        storeNameView = (TextView)findViewById(R.id.tvShopName);
        orderCodeView = (TextView)findViewById(R.id.tvOrderCode);
        payTypeView = (TextView)findViewById(R.id.tvPayType);
        payHistoryView = (TextView)findViewById(R.id.tvPayHistory);
        homeView = (TextView)findViewById(R.id.tvHome);
        pointsIcon = (ImageView)findViewById(R.id.ivPoints);
        pointsView = (TextView)findViewById(R.id.tvPonits);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        homeView.setOnClickListener(this);
        payHistoryView.setOnClickListener(this);

    }
    private void postUpdate(String storeId){
        HashMap<String,String> data = new HashMap<String,String>();
        // The map's single key names the event and its value carries the store id. Subscribers
        // tell events apart by key, as NoticesActivity does with "unReadMessage".
        data.put("update",storeId);
        EventBus.getDefault().post(data);
    }
    @Override
    public void onReady() {
        Bundle bundle = getIntent().getExtras();
        // The intent must carry a bundle with a Serializable PaySuccess under "paySuccess". Every
        // view below is filled from it.
        PaySuccess paySuccess = (PaySuccess)bundle.getSerializable("paySuccess");
        storeNameView.setText(paySuccess.getStoreName());
        orderCodeView.setText(paySuccess.getOrderNo());
        payTypeView.setText(paySuccess.getPayMethod());
        // pay_sucess_points is a format pattern, and the value from getPoint fills its
        // placeholder.
        pointsView.setText(String.format(getString(R.string.pay_sucess_points),paySuccess.getPoint()));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvHome:
                // Each link finishes this screen after starting the next one, so Back from there
                // does not return here.
                startActivity(new Intent(activity, MainActivity.class));
                finish();
                break;
            case R.id.tvPayHistory:
                startActivity(new Intent(activity, ManageTradeListActivity.class));
                finish();
                break;
        }
    }
}
