/*
 * Sets the store password after the user types it twice. Both entries must be non-empty, at least
 * six characters after trimming and equal. Then a loading dialog is shown and the confirmed value
 * is sent with a callback that receives this activity.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.ToastUtil;
import com.cydavio.library.widget.ClearEditText;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.UserAccountRequest;
import com.pelvaro.merchant.widget.LoadingDialog;

public class SetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	ClearEditText newPswEdit;
	ClearEditText confirmPswEdit;
	Button confirmButton;
	private String confirmPsw;

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.set_password_activity);
	}

	@Override
	public void onPrepare() {
		newPswEdit = (ClearEditText) findViewById(R.id.new_psw);
		confirmPswEdit = (ClearEditText) findViewById(R.id.new_psw2);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onReady() {

	}

	LoadingDialog loadingDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			if (TextUtils.isEmpty(newPswEdit.getText().toString().trim())) {
				ToastUtil.showToast(this, "请输入密码");
				return;
			}
			confirmPsw = confirmPswEdit.getText().toString().trim();
			if (TextUtils.isEmpty(confirmPsw)) {
				ToastUtil.showToast(this, "请再次输入密码");
				return;
			}
			// Length is taken after trimming, so " abc12 " counts as 5 characters and is rejected.
			if (newPswEdit.getText().toString().trim().length() < 6) {
				ToastUtil.showToast(this, "密码不得少于6位");
				return;
			}
			// Both sides are trimmed, so "abc123 " and "abc123" count as equal.
			if (!newPswEdit.getText().toString().trim().equals(confirmPsw)) {
				ToastUtil.showToast(this, "两次输入的密码不一致");
				return;
			}
			loadingDialog = new LoadingDialog(this, "正在加载中");
			loadingDialog.show();
			// At this point confirmPsw equals the trimmed new password, so sending either gives
			// the same value.
			new UserAccountRequest().setStorePassword(confirmPsw, new SetPasswordCallback(this));
			break;
		}
	}

}
