/*
 * Shows a card number field and a bank name. The bank name is filled from any EventBus HashMap
 * event carrying "bankName", between registering in onReady and unregistering in onDestroy. The
 * confirm button opens a password dialog whose positive button is handled by
 * BankCardEditDialogListener.
 */
package com.pelvaro.merchant.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseActivity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.util.CommonUtil;

import java.util.HashMap;

public class BankCardDetailActivity extends BaseActivity implements View.OnClickListener {
    EditText cardIdEt;
    TextView bankNameTv;
    Button confirmBtn;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        this.setContentView(R.layout.bankcard_detail_activity);
    }

    @Override
    public void onPrepare() {
        this.cardIdEt = (EditText) this.findViewById(R.id.card_id);
        this.bankNameTv = (TextView) this.findViewById(R.id.card_bank);
        this.confirmBtn = (Button) this.findViewById(R.id.confirm_btn);
        this.confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onReady() {
        // Set on the number field before registering for events.
        CommonUtil.watchAndGetText(this.cardIdEt, false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps without a "bankName" key are ignored; delivery happens on the UI thread.
     */
    public void onEventMainThread(HashMap<String, String> event) {
        if(event.containsKey("bankName")) {
            bankNameTv.setText(event.get("bankName"));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // A new field is built per click; this same instance is handed to the listener
                // along with this activity.
                EditText passwordEt = new EditText(this);
                passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The negative button has no listener, so it only dismisses the dialog.
                builder.setTitle("请输入密码").setIcon(android.R.drawable.ic_dialog_info).setView(passwordEt).setNegativeButton("取消", null);
                builder.setPositiveButton("确认", new BankCardEditDialogListener(this, passwordEt));
                builder.show();
        }

    }

}
