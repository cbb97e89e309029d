/*
 * Holds a form for store details that works in one of two modes, chosen by the "isMineShop" extra.
 * With 1 it edits the current store: fields are prefilled from UserPrefs and the licence key is
 * shown as read-only text. Otherwise it creates a store with an editable licence field. The region
 * comes from AddrSelectActivity through request code 4, which sets the region names and codes. The
 * confirm button checks every field and then calls createStoreInfo or saveStoreInfo, matching the
 * mode. postUpdate posts the store id under "update" on the event bus and closes the screen.
 */
package com.pelvaro.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.UserAccountRequest;
import com.pelvaro.merchant.e.UserPrefs;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.util.HashMap;

public class SetInfoActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		RadioGroup.OnCheckedChangeListener {
	private EditText shopNameEdit;
	private EditText personNameEdit;
	private EditText phoneEdit;
	private EditText signEdit;
	private EditText addressDetailEdit;
	private LinearLayout deliveryLayout;
	private RelativeLayout addressLayout;
	private Button confirmButton;
	private CheckBox deliveryBox;
	private EditText saleCodeEdit;
	private TextView saleCodeText;
	private TextView addressText;
	/**
	 * Sent with the request. It starts as "1" and the checkbox listener sets it to "1" when ticked
	 * and "0" when cleared.
	 */
	private String deliverTag = "1";

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.set_info_activity);
	}

	@Override
	public void onPrepare() {
		addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
		deliveryLayout = (LinearLayout) findViewById(R.id.ll_delivery);
		shopNameEdit = (EditText) findViewById(R.id.shop_name);
		saleCodeEdit = (EditText) findViewById(R.id.sale_code_et);
		addressText = (TextView) findViewById(R.id.address);
		saleCodeText = (TextView) findViewById(R.id.sale_code_tv);
		personNameEdit = (EditText) findViewById(R.id.shop_person_name);
		phoneEdit = (EditText) findViewById(R.id.shop_mobile_phone);
		signEdit = (EditText) findViewById(R.id.shop_sign);
		addressDetailEdit = (EditText) findViewById(R.id.shop_address_detail);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		deliveryBox = (CheckBox) findViewById(R.id.is_delivery);
		deliveryBox.setOnCheckedChangeListener(this);
		confirmButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	@Override
	public void onReady() {
		extras = getIntent().getExtras();
		// Bundle.getInt gives 0 for a missing key, so no extras, or extras without "isMineShop",
		// mean create mode.
		if (extras == null || extras.getInt("isMineShop") != 1) {
			saleCodeEdit.setVisibility(View.VISIBLE);
			saleCodeText.setVisibility(View.GONE);
		} else {
			saleCodeEdit.setVisibility(View.GONE);
			saleCodeText.setVisibility(View.VISIBLE);
			shopNameEdit.setText(UserPrefs.getInstance().getStoreInfo()
					.getName());
			// The hidden edit field is filled too, because confirm reads the licence from it and
			// checks for 12 characters.
			saleCodeEdit.setText(UserPrefs.getInstance().getStoreInfo()
					.getIcenseKey());
			saleCodeText.setText(UserPrefs.getInstance().getStoreInfo()
					.getIcenseKey());
			personNameEdit.setText(UserPrefs.getInstance().getStoreInfo()
					.getLinkman());
			phoneEdit.setText(UserPrefs.getInstance().getStoreInfo().getPhone());
			signEdit.setText(UserPrefs.getInstance().getStoreInfo()
					.getStoreAbstract());
			addressDetailEdit
					.setText(UserPrefs.getInstance().getStoreInfo().getAddr());
			// The names are joined with no separator, so "A", "B" and "C" show as "ABC".
			addressText
					.setText(UserPrefs.getInstance().getStoreInfo().getProvinceName()
							+ UserPrefs.getInstance().getStoreInfo().getCityName()
							+ UserPrefs.getInstance().getStoreInfo()
									.getAreaName());
			// Keeping the stored codes means a save without reopening the picker still sends the
			// current region.
			provinceCode = UserPrefs.getInstance().getStoreInfo()
					.getProvinceCode();
			cityCode = UserPrefs.getInstance().getStoreInfo().getCityCode();
			districtCode = UserPrefs.getInstance().getStoreInfo().getAreaCode();
			if ("1".equals(UserPrefs.getInstance().getStoreInfo().getDeliverTag())) {
				deliveryBox.setChecked(true);
			} else {
				deliveryBox.setChecked(false);
			}
		}

	}

	Bundle extras;
	String province;
	String city;
	String district;
	/**
	 * The codes start empty and only change through the picker result or the edit-mode prefill.
	 */
	String provinceCode = "";
	String cityCode = "";
	String districtCode = "";
	LoadingDialog loadingDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			// Both checks count the trimmed text, the same text that is sent.
			if (TextUtils.isEmpty(saleCodeEdit.getText().toString().trim())) {
				ToastUtil.showToast(this, "请输入12位专卖证号");
				return;
			}
			if (saleCodeEdit.getText().toString().trim().length() != 12) {
				ToastUtil.showToast(this, "请输入12位专卖证号");
				return;
			}
			if (TextUtils.isEmpty(shopNameEdit.getText().toString().trim())) {
				ToastUtil.showToast(this, "请输入店铺名称");
				return;
			}
			if (TextUtils.isEmpty(personNameEdit.getText().toString().trim())) {
				ToastUtil.showToast(this, "请输入联系人名称");
				return;
			}
			if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
				ToastUtil.showToast(this, "请输入电话");
				return;
			}
			// This checks the shown region text, which only the picker result or the edit-mode
			// prefill sets.
			if (TextUtils.isEmpty(addressText.getText().toString().trim())) {
				ToastUtil.showToast(this, "请选择所在地区");
				return;
			}
			if (TextUtils.isEmpty(signEdit.getText().toString().trim())) {
				ToastUtil.showToast(this, "请输入店铺签名");
				return;
			}
			if (TextUtils.isEmpty(addressDetailEdit.getText().toString().trim())) {
				ToastUtil.showToast(this, "请输入店铺地址");
				return;
			}
			loadingDialog = new LoadingDialog(this, "正在加载中");
			loadingDialog.show();
			// Uses the same mode test as onReady, so a store opened for editing is saved, not
			// created.
			if (extras == null || extras.getInt("isMineShop") != 1) {
				// Create mode passes empty strings where save mode passes an empty string and the
				// current store id from UserPrefs.
				new UserAccountRequest().createStoreInfo(saleCodeEdit
						.getText().toString().trim(), shopNameEdit.getText()
						.toString().trim(),
						personNameEdit.getText().toString().trim(), phoneEdit
								.getText().toString().trim(), "", signEdit
								.getText().toString().trim(), addressDetailEdit
								.getText().toString().trim(), deliverTag, "",
						"", provinceCode, cityCode, districtCode,
						new SetInfoNextCallback(this));
			} else {
				new UserAccountRequest().saveStoreInfo(saleCodeEdit.getText().toString().trim(),
						shopNameEdit.getText().toString().trim(), 
						personNameEdit.getText().toString().trim(),
						phoneEdit.getText().toString().trim(), 
						"",
						signEdit.getText().toString().trim(), 
						addressDetailEdit.getText().toString().trim(), 
						deliverTag, 
						UserPrefs.getInstance().getStoreInfo().getId(), 
						provinceCode, cityCode, districtCode,
						new SetInfoCallback(this));
			}
			break;
		case R.id.rl_address:
			openAddrSelect();
			break;
		}
	}

	/**
	 * Posts before finishing, so the store id is on the bus before this screen closes.
	 */
	void postUpdate(String storeId) {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("update", storeId);
		EventBus.getDefault().post(data);
		finish();
	}

	private void openAddrSelect() {
		// Request code 4 must match the case in onActivityResult.
		navigateForResult(AddrSelectActivity.class, 4);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK is handled, so backing out of the picker keeps the earlier names and
		// codes.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 4:
				province = intent.getStringExtra("extra:province");
				city = intent.getStringExtra("extra:city");
				district = intent.getStringExtra("extra:district");
				provinceCode = intent.getStringExtra("extra:provinceCode");
				cityCode = intent.getStringExtra("extra:cityCode");
				districtCode = intent.getStringExtra("extra:districtCode");
				// Only the names are shown. The codes are kept for the request.
				addressText.setText(province + city + district);
				break;
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A ticked box maps to "1" and a cleared one to "0".
		if (isChecked) {
			deliverTag = "1";
		} else {
			deliverTag = "0";
		}
	}
}
