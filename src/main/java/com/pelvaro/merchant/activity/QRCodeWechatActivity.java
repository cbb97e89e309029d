/*
 * Shows the store's name, address, phone and delivery setting from the cached store info in
 * UserPrefs, then asks the server for the store's QR code. A loading dialog is shown before the
 * request starts. The callback is given this activity. The image view and the dialog are
 * package-visible, unlike the text views.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.library.activity.BaseActivity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.QrCodeRequest;
import com.pelvaro.merchant.bean.YesOrNoType;
import com.pelvaro.merchant.e.UserPrefs;
import com.pelvaro.merchant.widget.LoadingDialog;

public class QRCodeWechatActivity extends BaseActivity implements View.OnClickListener{
	ImageView qrPicView;
	private TextView shopNameView;
	private TextView shopAddressView;
	private TextView phoneView;
	private TextView deliveryTagView;
	LoadingDialog loadingDialog;
	
	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.qr_code_wechat_bitmap);
	}

	@Override
	public void onPrepare() {
		qrPicView = (ImageView) findViewById(R.id.qr_pic);
		shopNameView = (TextView) findViewById(R.id.shop_name_tv);
		shopAddressView = (TextView) findViewById(R.id.shop_address_tv);
		phoneView = (TextView) findViewById(R.id.phone_num_tv);
		deliveryTagView = (TextView) findViewById(R.id.delivery_tag_tv);
	}

	@Override
	public void onReady() {
		shopNameView.setText(UserPrefs.getInstance().getStoreInfo().getName());
		shopAddressView.setText(UserPrefs.getInstance().getStoreInfo().getAddr());
		phoneView.setText(UserPrefs.getInstance().getStoreInfo().getPhone());
		// The stored delivery tag is turned into a yes or no label through YesOrNoType.isYes, not
		// shown raw.
		if (YesOrNoType.isYes(UserPrefs.getInstance().getStoreInfo().getDeliverTag())) {
			deliveryTagView.setText("是");
		} else {
			deliveryTagView.setText("否");
		}
		// The dialog is kept in a field so it can be reached after the request returns.
		loadingDialog = new LoadingDialog(this, "正在加载中");
		loadingDialog.show();
		new QrCodeRequest().getQrCode(new QRCodeWechatCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
}
