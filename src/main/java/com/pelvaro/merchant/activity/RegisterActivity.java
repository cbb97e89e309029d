/*
 * Registers a merchant by phone number and SMS code. The code button checks the number, asks for a
 * code with the purpose "register" and starts a 60-second countdown on the button. The next button
 * checks the number, the code and the terms box, then sends the registration. The phone saved by
 * that step is what setJPushAlias and loginChat later read, so they only make sense after a next
 * click.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.ToastUtil;
import com.cydavio.library.widget.ClearEditText;
import com.easemob.chat.EMChatManager;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.SmsCodeSender;
import com.pelvaro.merchant.api.UserAccountRequest;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.util.CommonUtil;
import com.pelvaro.merchant.widget.LoadingDialog;

/**
 * 用户注册.
 * 
 */
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {
	private ClearEditText phoneEdit;
	private ClearEditText codeEdit;
	/**
	 * Static so the static nested timer class can change the button without holding the activity.
	 */
	private static TextView codeButton;
	private TextView nextButton;
	private CheckBox agreeTermsBox;
	private TextView forgetPswView;
	private String phone;

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.activity_register);
	}

	@Override
	public void onPrepare() {
		phoneEdit = (ClearEditText) findViewById(R.id.etPhone);
		codeEdit = (ClearEditText) findViewById(R.id.etVerificationCode);
		codeButton = (TextView) findViewById(R.id.tvGetVC);
		agreeTermsBox = (CheckBox) findViewById(R.id.cbAutomaticLogin);
		forgetPswView = (TextView) findViewById(R.id.tvForgetPsw);
		nextButton = (TextView) findViewById(R.id.tvNext);
		codeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onReady() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A countdown still running when the screen closes stops with it.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
	
	LoadingDialog loadingDialog;
	private UserAccountRequest accountRequest;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvGetVC:
			if (!CommonUtil.isPhoneNumber(phoneEdit.getText().toString().trim())) {
				ToastUtil.showToast(this, "请输入正确手机号码");
				return;
			}
			// The countdown starts right away, without waiting for the send result.
			new SmsCodeSender().sendSmsCode(phoneEdit.getText().toString().trim(), "register", new RegisterSmsCallback(this));
			// 60 seconds counted in one-second ticks. The timer's constructor disables the button,
			// so the code cannot be requested again until onFinish.
			countDownTimer = new SmsCountDownTimer(1000 * 60, 1000);
			countDownTimer.start();
			break;
		case R.id.tvNext:
			// Saved in a field because setJPushAlias and loginChat use this number after the
			// request.
			phone = phoneEdit.getText().toString().trim();
			if (!CommonUtil.isPhoneNumber(phone)) {
				ToastUtil.showToast(this, "请输入正确手机号码");
				return;
			}
			String code = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				ToastUtil.showToast(this, "请输入验证码");
				return;
			}
			// The request is sent only when this box is ticked.
			if (!agreeTermsBox.isChecked()) {
				ToastUtil.showToast(this, "未同意服务条款");
				return;
			}
			loadingDialog = new LoadingDialog(this, "正在加载中");
			loadingDialog.show();
			accountRequest = new UserAccountRequest();
			accountRequest.register(phone, code, new RegisterUserCallback(this));
			break;
		}
	}
	
	final void setJPushAlias() {
		// The alias is set only when AppConfig.pushAliasEnabled is true.
		if (AppConfig.pushAliasEnabled) {
			JPushInterface.setAlias(activity, phone, new RegisterTagAliasCallback(this));
		}
	}
	
	final void loginChat() {
		// The chat user name is the phone with "merchant" added, and the phone itself is passed as
		// the password.
		EMChatManager.getInstance().login(phone+"merchant", phone, new RegisterEmCallback(this));
	}

	/**
	 * Static so the static timer and onDestroy share one reference.
	 */
	private static SmsCountDownTimer countDownTimer;

	static class SmsCountDownTimer extends CountDownTimer {

		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			codeButton.setEnabled(false);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder, so 45,300 ms left shows as "还剩45秒".
			codeButton.setText("还剩" + millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			codeButton.setEnabled(true);
			codeButton.setText("获取验证码");
		}
	}
}
