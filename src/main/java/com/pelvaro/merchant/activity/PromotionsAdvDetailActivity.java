/*
 * Shows one promotion's detail in the promotions_detail layout, fetched by the promotionsId and
 * type extras. onReady opens a loading dialog and starts fetchIndexPromotionDetail. The
 * PromotionsAdvDetailCallback, given this activity, receives the reply.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.library.activity.BaseActivity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.PromotionDetailQuery;
import com.pelvaro.merchant.widget.LoadingDialog;

public class PromotionsAdvDetailActivity extends BaseActivity {

    /**
     * The dialog and views are package-private so the callback in this package can close the
     * dialog and fill the views.
     */
    LoadingDialog loadingDialog;
    TextView titleView;
    TextView contentView;
    TextView timeView;
    ImageView imageView;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.promotions_detail);
    }

    @Override
    public void onPrepare() {
        titleView = (TextView) findViewById(R.id.title_tv);
        contentView = (TextView) findViewById(R.id.content_tv);
        timeView = (TextView) findViewById(R.id.time);
        imageView = (ImageView) findViewById(R.id.promotions_iv);

    }

    @Override
    public void onReady() {
        loadingDialog = new LoadingDialog(this, "正在加载中");
        loadingDialog.show();
        Bundle bundle = getIntent().getExtras();
        // Both values come from the intent's extras bundle, which must exist, since getExtras
        // gives null without extras.
        String promotionsId= bundle.getString("promotionsId");
        String type = bundle.getString("type");
        new PromotionDetailQuery().fetchIndexPromotionDetail(promotionsId,type, new PromotionsAdvDetailCallback(PromotionsAdvDetailActivity.this));
    }
}
