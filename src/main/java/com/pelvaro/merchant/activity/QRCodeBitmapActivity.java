/*
 * Shows a payment QR code for an order and waits for it to be paid. onReady reads the total price,
 * order id and selected goods from the intent. It highlights the decimal part of the price and
 * renders a scan URL carrying the order id as a QR image, with the launcher icon as logo. The
 * activity listens on the EventBus from onInit to onDestroy. A map whose "close" value equals this
 * order id opens PaySuccessActivity and closes this screen. Modify price fetches the order detail,
 * and cancel asks for confirmation before cancelTrade calls OrderRequest.cancelOrder.
 */
package com.pelvaro.merchant.activity;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.OrderDetailRequest;
import com.pelvaro.merchant.api.OrderRequest;
import com.pelvaro.merchant.bean.PaySuccess;
import com.pelvaro.merchant.e.UserPrefs;
import com.pelvaro.merchant.util.CommonUtil;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class QRCodeBitmapActivity extends BaseActivity implements View.OnClickListener {

    private TextView storeNameView;
    private TextView payNumView;
    private TextView cancelView;
    private TextView modifyPriceView;
    private ImageView qrImageView;
    LoadingDialog loadingDialog;

    /**
     * Set from the "id" extra in onReady. It is used in the QR payload, the detail and cancel
     * requests, and to match close events.
     */
    String orderId = "";

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.qr_code_bitmap);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPrepare() {
        storeNameView = (TextView) findViewById(R.id.store_name);
        payNumView = (TextView) findViewById(R.id.pay_num);
        cancelView = (TextView) findViewById(R.id.cancel_trade);
        modifyPriceView = (TextView) findViewById(R.id.modify_price);
        qrImageView = (ImageView) findViewById(R.id.qr_pic);
        modifyPriceView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onReady() {
        storeNameView.setText(UserPrefs.getInstance().getStoreInfo().getName());
        Bundle bundle = getIntent().getExtras();
        String totalPrice = bundle.getString("totalPrice");
        orderId = bundle.getString("id");


        // Shares the selected goods through TradeMenuActivity's static field, so that screen sees
        // the same selection.
        TradeMenuActivity.selectedGoods = (ArrayList) bundle.getSerializable("values");
        payNumView.setText(totalPrice);
        // The raw price is set first, then replaced by the highlighted form of that same text.
        payNumView.setText(CommonUtil.highlightDecimalPart(payNumView.getText().toString()));
        String servicePayScanUrl = "http://scan.example/wechat/scan.do?payJsonCode="+orderId;
        qrImageView.setImageBitmap(CommonUtil.createQrCodeWithLogo(servicePayScanUrl,
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                BarcodeFormat.QR_CODE));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_price:
                loadingDialog = new LoadingDialog(this, "正在加载中");
                loadingDialog.show();
                // The callback gets this activity, so the reply can reach its fields and the
                // dialog opened just above.
                new OrderDetailRequest().getOrderDetail(orderId, "0", new QRCodeBitmapCallback(QRCodeBitmapActivity.this));
                break;
            //取消交易
            case R.id.cancel_trade:
                // Only the positive button acts, through the listener given this activity. The
                // negative button has no listener and just closes the dialog.
                new AlertDialog.Builder(this).setTitle("取消订单").setMessage("您确定要取消订单？").setPositiveButton("确定", new QRCodeBitmapExitListener(QRCodeBitmapActivity.this))
                        .setNegativeButton("取消", null).show();
                break;

        }
    }

    /**
     * Each call creates a new LoadingDialog and replaces the field's previous reference.
     */
    final void cancelTrade() {
        loadingDialog = new LoadingDialog(this, "正在加载中");
        loadingDialog.show();
        OrderRequest orderRequest = new OrderRequest();
        orderRequest.cancelOrder(orderId, new CancelOrderCallback(QRCodeBitmapActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event bus calls this on the main thread. For example, {"close": "A1", "storePoint":
     * "10", ...} with orderId "A1" builds a PaySuccess and passes it on. A map with "close" only
     * passes an empty bundle, and a map for another order is ignored.
     */
    public void onEventMainThread(final HashMap<String, String> data) {
        if (data.containsKey("close")) {
            String id = data.get("close");
            // The "close" value must be non-null for equals to be called on it.
            if (id.equals(orderId)) {
                Bundle bundle = new Bundle();
                if (data.containsKey("storePoint")) {
                    PaySuccess paySuccess = new PaySuccess();
                    paySuccess.setOrderId(id);
                    paySuccess.setPoint(data.get("storePoint"));
                    paySuccess.setStoreName(data.get("storeName"));
                    paySuccess.setPayMethod(data.get("payMethod"));
                    paySuccess.setOrderNo(data.get("orderNo"));
                    bundle.putSerializable("paySuccess", paySuccess);
                }
                navigateTo(PaySuccessActivity.class, bundle);
                finish();
            }
        }
    }
}
