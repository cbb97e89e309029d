/*
 * Signs a merchant in with a monopoly code and a second secret field. Only the login and register
 * views get listeners. Login trims both fields, rejects either one if it is empty, shows a
 * LoadingDialog and passes both values to UserAccountRequest.login with a LoginVcCallback.
 * userName is package-private and never assigned in this class, so setJpushAlias and loginEasemob
 * use whatever value it holds when they are called.
 */
package com.pelvaro.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.ToastUtil;
import com.cydavio.library.widget.ClearEditText;
import com.easemob.chat.EMChatManager;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.UserAccountRequest;
import com.pelvaro.merchant.bean.wrapper.LoginWrapper;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.widget.LoadingDialog;

/**
 * 专卖证号登陆
 */
public class LoginVCActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read by setJpushAlias and loginEasemob as both the alias and the base of the chat
	 * credentials.
	 */
	String userName;
	private ClearEditText monopolyCode;
	private ClearEditText password;
	private TextView getVCButton;
	private TextView forgetPswButton;
	private TextView loginButton;
	private TextView registerButton;
	private UserAccountRequest loginRequest;
	LoadingDialog progressDialog;
	LoginWrapper loginWrapper;

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.activity_login_v);
	}

	@Override
	public void onPrepare() {
		monopolyCode = (ClearEditText) findViewById(R.id.etMonopolyCode);
		password = (ClearEditText) findViewById(R.id.etPsw);
		getVCButton = (TextView) findViewById(R.id.tvGetVC);
		forgetPswButton = (TextView) findViewById(R.id.tvForgetPsw);
		loginButton = (TextView) findViewById(R.id.tvLogin);
		registerButton = (TextView) findViewById(R.id.tvRegister);

		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvLogin:
			// The fields are checked in order and the first empty one stops the tap with a toast;
			// nothing is sent until both are non-empty after trimming.
			String monopolyCode_s = monopolyCode.getText().toString().trim();
			if (TextUtils.isEmpty(monopolyCode_s)) {
				ToastUtil.showToast(this, "请输入专卖证号");
				return;
			}
			String psw = password.getText().toString().trim();
			if (TextUtils.isEmpty(psw)) {
				ToastUtil.showToast(this, "请输入验证码");
				return;
			}
			// The dialog is created fresh on every accepted tap and shown before the request is
			// issued.
			progressDialog = new LoadingDialog(this, "正在加载中");
			progressDialog.show();
			
			loginRequest = new UserAccountRequest();
			loginRequest.login(monopolyCode_s, psw, new LoginVcCallback(
					LoginVCActivity.this));
			break;
		case R.id.tvRegister:
			startActivity(new Intent(activity, RegisterActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 绑定极光推送别名
	 */
	final void setJpushAlias() {
		// Only binds an alias when AppConfig.pushAliasEnabled is set; otherwise the call is a
		// no-op.
		if (AppConfig.pushAliasEnabled) {
			//极光绑定alias
			JPushInterface.setAlias(activity, userName, new LoginTagAliasCallback(
					LoginVCActivity.this));
		}
	}

	/**
	 * 调用环信账号登陆
	 */
	final void loginEasemob() {
		// Same scheme as the phone login: the user name is userName plus "merchant", and the
		// password is userName itself.
		EMChatManager.getInstance().login(userName + "merchant", userName,
				new LoginEmCallback(LoginVCActivity.this));
	}

}
