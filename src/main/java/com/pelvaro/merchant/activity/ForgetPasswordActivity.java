/*
 * Password reset by SMS code. The code button checks the phone number, requests a code for the
 * changePw purpose and starts a 60-second countdown that keeps the button disabled. Submit checks
 * the fields in a fixed order and stops with a toast at the first failure. It then calls
 * editPassword with the phone number, the code, an empty string and the confirmed password, and
 * ResetPasswordCallback handles the result.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.ToastUtil;
import com.cydavio.library.widget.ClearEditText;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.PasswordChange;
import com.pelvaro.merchant.api.SmsCodeSender;
import com.pelvaro.merchant.util.CommonUtil;

public class ForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText loginNameEdit;
	private TextView msgCodeButton;
	private EditText msgCodeEdit;
	ClearEditText newPasswordEdit;
	ClearEditText confirmPasswordEdit;
	Button submitButton;
	/**
	 * Replaced each time a code is requested; the disabled button prevents a second request while
	 * the countdown runs.
	 */
	CodeCountDownTimer codeCountDownTimer;
	private String phoneNumber;
	private String confirmPassword;

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.forget_password_activity);
	}

	@Override
	public void onPrepare() {
		msgCodeButton = (TextView) findViewById(R.id.get_msg_code);
		loginNameEdit = (EditText) findViewById(R.id.edit_login_name);
		msgCodeEdit = (EditText) findViewById(R.id.edit_msg_code);
		newPasswordEdit = (ClearEditText) findViewById(R.id.new_psw);
		confirmPasswordEdit = (ClearEditText) findViewById(R.id.new_psw2);
		submitButton = (Button) findViewById(R.id.forget_psw_btn);

		msgCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onReady() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A countdown still running when the screen closes stops with it.
		if (codeCountDownTimer != null) {
			codeCountDownTimer.cancel();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.get_msg_code:
			if (!CommonUtil.isPhoneNumber(loginNameEdit.getText().toString()
					.trim())) {
				ToastUtil.showToast(this, "请输入正确手机号码");
				break;
			}
			// The countdown starts right after the request is sent, whatever the request's
			// outcome.
			new SmsCodeSender().sendSmsCode(loginNameEdit.getText().toString()
					.trim(), "changePw", new ForgetPasswordSmsCallback(this));
			// Runs 60000 ms in total and ticks every 1000 ms.
			codeCountDownTimer = new CodeCountDownTimer(60000,
					1000);
			codeCountDownTimer.start();
			break;
		case R.id.forget_psw_btn:
			phoneNumber = loginNameEdit.getText().toString().trim();
			// Checks run in this order: phone, code, password, confirmation, length, match.
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtil.showToast(ForgetPasswordActivity.this, "请输入手机号码");
				break;
			}
			if (TextUtils.isEmpty(msgCodeEdit.getText().toString()
					.trim())) {
				ToastUtil.showToast(ForgetPasswordActivity.this, "请输入验证码");
				break;
			}
			if (TextUtils.isEmpty(newPasswordEdit.getText().toString()
					.trim())) {
				ToastUtil.showToast(ForgetPasswordActivity.this, "请输入密码");
				break;
			}
			confirmPassword = confirmPasswordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(confirmPassword)) {
				ToastUtil.showToast(ForgetPasswordActivity.this, "请再次输入密码");
				break;
			}
			// Length is counted after trimming, so "abc12" has 5 characters and is rejected.
			if (newPasswordEdit.getText().toString().trim().length() < 6) {
				ToastUtil.showToast(ForgetPasswordActivity.this, "密码不得少于6位");
				break;
			}
			if (!newPasswordEdit.getText().toString().trim()
					.equals(confirmPassword)) {
				ToastUtil.showToast(ForgetPasswordActivity.this, "两次输入的密码不一致");
				break;
			}
			
			// The confirmed password is sent, which by now equals the trimmed new password.
			new PasswordChange().editPassword(
					phoneNumber, msgCodeEdit.getText().toString().trim(), "", confirmPassword, new ResetPasswordCallback(this));
			break;

		default:
			break;
		}
	}

	class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// The button is disabled when the timer is constructed, just before start is called.
			msgCodeButton.setEnabled(false);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59400 ms left shows as 59.
			msgCodeButton.setText("还剩" + millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			msgCodeButton.setEnabled(true);
			msgCodeButton.setText("获取验证码");
		}
	}

}
