/*
 * Screen for entering a pay password into a PasswordInputView. A key listener and a text watcher,
 * both given this activity, watch the input. verifyPassword sends the password through
 * PasswordCheckRequest with a callback bound to this activity. The close icon finishes the screen,
 * and the underlined forget-password link opens ForgetPasswordActivity.
 */
package com.pelvaro.merchant.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.library.activity.BaseActivity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.PasswordCheckRequest;
import com.pelvaro.merchant.widget.PasswordInputView;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {

    ImageView closeView;
    TextView forgetView;
    PasswordInputView inputView;
    /**
     * Both listeners are created at field initialisation, before onPrepare attaches them to
     * inputView. Each keeps a reference to this activity.
     */
    View.OnKeyListener keyListener = new PasswordKeyListener(this);
    TextWatcher textWatcher = new PasswordTextWatcher(this);
    /** A check is under way; set when a password is sent, cleared when its reply comes. */
    boolean verifying;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                finish();
                break;
            //忘记密码
            case R.id.forget_psw_tv:
                navigateTo(ForgetPasswordActivity.class);
                break;
        }
    }

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.activity_password);
    }

    @Override
    public void onPrepare() {
        inputView = (PasswordInputView) findViewById(R.id.passwordInputView);
        closeView = (ImageView) findViewById(R.id.close_iv);
        forgetView = (TextView) findViewById(R.id.forget_psw_tv);
        // Replaces all of the paint's flags with the underline flag alone, which draws the link
        // underlined.
        forgetView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        closeView.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        inputView.setOnKeyListener(keyListener);
        inputView.addTextChangedListener(textWatcher);
    }

    @Override
    public void onReady() {

    }

    /**
     * Package-private so the listeners and callback in this package can reach it. verifying is set
     * before the request goes out, and the callback gets this activity so it can clear the flag on
     * reply.
     */
    void verifyPassword(String payPassword) {
        verifying = true;
        new PasswordCheckRequest().checkPassword(payPassword, new PasswordVerifyCallback(this));
    }

}
