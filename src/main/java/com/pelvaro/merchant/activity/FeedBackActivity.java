/*
 * Feedback form. Confirm rejects blank text with a toast; otherwise it shows a loading dialog and
 * submits the text through SuggestionRequest, with FeedBackCallback handling the reply.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.SuggestionRequest;
import com.pelvaro.merchant.widget.LoadingDialog;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private EditText feedBackEditText;
	private Button confirmButton;
	LoadingDialog loadingDialog;

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		setContentView(R.layout.feed_back_activity);
	}

	@Override
	public void onPrepare() {
		feedBackEditText = (EditText) findViewById(R.id.feed_back_et);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onReady() {
		
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm_btn:
			// Only the blank check trims the text; the submitted text is sent with its spaces
			// kept.
			if (TextUtils.isEmpty(this.feedBackEditText.getText().toString().trim())) {
				ToastUtil.showToast(FeedBackActivity.this, "请输入反馈意见");
				return;
			}
			loadingDialog = new LoadingDialog(FeedBackActivity.this, "正在加载中");
			loadingDialog.show();
			new SuggestionRequest().submitSuggestion(feedBackEditText
					.getText().toString(),
					new FeedBackCallback(this));
			break;

		default:
			break;
		}
	}

}
