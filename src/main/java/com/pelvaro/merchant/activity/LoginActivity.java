/*
 * Signs a merchant in with a phone number and an SMS code. onPrepare binds the views and sends
 * every tap to onClick. The code button checks the number, asks SmsCodeSender for a code and
 * starts a 60-second VerificationTimer that keeps the button disabled. The login button checks the
 * number, the code, the network and the checkbox, then sends the number and code through
 * UserAccountRequest with a LoginCallback. phoneNumber is stored on the login tap and read later
 * by setJpushAlias and loginEasemob, so those two only see a number once that tap has passed the
 * first check.
 */
package com.pelvaro.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.NetworkUtil;
import com.cydavio.library.utils.ToastUtil;
import com.cydavio.library.widget.ClearEditText;
import com.easemob.chat.EMChatManager;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.SmsCodeSender;
import com.pelvaro.merchant.api.UserAccountRequest;
import com.pelvaro.merchant.bean.wrapper.LoginWrapper;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.util.CommonUtil;
import com.pelvaro.merchant.widget.LoadingDialog;

/**
 * 手机号登陆
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Assigned only in the login branch of onClick. The code-request branch reads the field text
	 * directly and leaves this untouched, so the alias and chat login use the number from the last
	 * login tap.
	 */
	String phoneNumber;
	private ClearEditText phone;
	private EditText verificationCode;
	private TextView getVCButton;
	private TextView loginButton;
	private TextView serviceClauseView;
	private CheckBox autoLoginCheck;
	/**
	 * Replaced on every code request and kept so onDestroy can cancel the running countdown.
	 */
	private VerificationTimer timer;
	private UserAccountRequest loginRequest;
	LoadingDialog progressDialog;
	LoginWrapper loginWrapper;

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void onPrepare() {
		phone = (ClearEditText) findViewById(R.id.etPhone);
		verificationCode = (EditText) findViewById(R.id.etVerificationCode);
		getVCButton = (TextView) findViewById(R.id.tvGetVC);
		loginButton = (TextView) findViewById(R.id.tvLogin);
		autoLoginCheck = (CheckBox) findViewById(R.id.cbAutomaticLogin);
		serviceClauseView = (TextView) findViewById(R.id.service_clause);

		getVCButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		serviceClauseView.setOnClickListener(this);
		findViewById(R.id.tvRegister).setOnClickListener(this);
	}

	@Override
	public void onReady() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A countdown still running when the screen closes stops with it.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvLogin:
			// The four checks run in order and stop at the first failure with a toast. For
			// example, a valid number with an empty code reports only the missing code, and the
			// network and checkbox are never tested.
			phoneNumber = phone.getText().toString().trim();
			if (!CommonUtil.isPhoneNumber(phoneNumber)) {
				ToastUtil.showToast(this, "请输入正确手机号码");
				return;
			}
			String vc = verificationCode.getText().toString().trim();
			if (TextUtils.isEmpty(vc)) {
				ToastUtil.showToast(this, "请输入验证码");
				return;
			}
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ToastUtil.showToast(this, "请连接可用的网络");
				return;
			}
			// The checkbox works as agreement to the service terms: if it is unticked, login is
			// refused with a terms-not-accepted toast.
			if (!autoLoginCheck.isChecked()) {
				ToastUtil.showToast(this, "未同意服务条款");
				return;
			}
			// The loading dialog is shown before the request is issued, so it is already visible
			// while LoginCallback is pending.
			progressDialog = new LoadingDialog(this, "正在加载中");
			progressDialog.show();
			loginRequest = new UserAccountRequest();
			loginRequest.register(phoneNumber, vc, new LoginCallback(this));
			break;
		case R.id.tvGetVC:
			if (!CommonUtil.isPhoneNumber(phone.getText().toString().trim())) {
				ToastUtil.showToast(this, "请输入正确手机号码");
				return;
			}
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ToastUtil.showToast(this, "请连接可用的网络");
				return;
			}
			// The number is trimmed again here because phoneNumber is not updated on this path.
			new SmsCodeSender().sendSmsCode(phone.getText().toString().trim(), "login", new LoginSmsCallback(this));

			// 60 * 1000 ms in total with a 1000 ms interval gives roughly sixty label updates. The
			// countdown starts as soon as the send call returns, not from LoginSmsCallback.
			timer = new VerificationTimer(60 * 1000, 1000);
			timer.start();
			break;
		case R.id.service_clause:
			Intent mIntent = new Intent(LoginActivity.this, ProgressWebViewActivity.class);
			// The page address is AppConfig.SERVER_URL with a fixed path appended, passed under
			// the "extra:url" key.
			mIntent.putExtra("extra:url", AppConfig.SERVER_URL + "/c/sys/system/showContent.do?id=3&type=4");
			startActivity(mIntent);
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
		// Does nothing unless AppConfig.pushAliasEnabled is set. The alias is phoneNumber as
		// stored by the last login tap. Being package-private, it can be called from other classes
		// in this package; nothing in this activity calls it.
		if (AppConfig.pushAliasEnabled) {
			// 极光绑定alias
			JPushInterface.setAlias(activity, phoneNumber, new PhoneLoginTagAliasCallback(LoginActivity.this));
		}
	}

	/**
	 * 调用环信账号登陆
	 */
	final void loginEasemob() {
		// The chat user name is the number with "merchant" appended, and the password is the bare
		// number. For example, number N logs in as user "Nmerchant" with password "N".
		EMChatManager.getInstance().login(phoneNumber + "merchant", phoneNumber, new LoginImCallback(LoginActivity.this));
	}

	/**
	 * 定义验证码倒计时
	 */
	class VerificationTimer extends CountDownTimer {

		/**
		 * The button is disabled in the constructor, so it is locked as soon as a timer object
		 * exists, even before start is called.
		 */
		public VerificationTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			getVCButton.setEnabled(false);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction: 45500 ms remaining displays as 45 seconds.
			getVCButton.setText("还剩" + millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			// Re-enables the button and restores its original label, so a new code can be
			// requested.
			getVCButton.setEnabled(true);
			getVCButton.setText("获取验证码");
		}

	}

}
