/*
 * Collects a card holder name, card number and bank, optionally prefilled from intent extras, then
 * saves them through UserAccountRequest with AddBankCardListener. The bank text is filled from any
 * EventBus HashMap event carrying "bankName". That is why the activity registers in onReady and
 * unregisters in onDestroy. postUpdateBank and postRegBag post maps with other keys, and
 * queryRedEnvelope starts a red-envelope request answered by RedBagListener.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.ToastUtil;
import com.cydavio.library.widget.ClearEditText;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.RedEnvelopeRequest;
import com.pelvaro.merchant.api.UserAccountRequest;
import com.pelvaro.merchant.util.CommonUtil;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.util.HashMap;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
    ClearEditText cardNameEt;
    ClearEditText cardIdEt;
    TextView cardBankTv;
    LinearLayout bankLl;
    Button confirmBtn;
    /**
     * Recreated and shown on every valid submit, before the save request is sent.
     */
    LoadingDialog loadingDialog;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        this.setContentView(R.layout.add_bankcard_activity);
    }

    @Override
    public void onPrepare() {
        this.cardNameEt = (ClearEditText) this.findViewById(R.id.card_name);
        this.cardIdEt = (ClearEditText) this.findViewById(R.id.card_id);
        this.cardBankTv = (TextView) this.findViewById(R.id.card_bank);
        this.bankLl = (LinearLayout) this.findViewById(R.id.ll_bank);
        this.confirmBtn = (Button) this.findViewById(R.id.confirm_btn);
        this.cardBankTv.clearFocus();
        this.cardBankTv.setSelected(false);
        this.confirmBtn.setOnClickListener(this);
        this.bankLl.setOnClickListener(this);
    }

    @Override
    public void onReady() {
        Bundle extras = this.getIntent().getExtras();
        // Called before the extras are applied, so whatever it attaches to the number field is in
        // place when the prefilled number is set.
        CommonUtil.watchAndGetText(this.cardIdEt, false);
        // Extras are null when the activity is opened without arguments; then every field keeps
        // its layout text.
        if (extras != null) {
            this.cardNameEt.setText(extras.getString("accountMan"));
            this.cardIdEt.setText(extras.getString("accountNo"));
            this.cardBankTv.setText(extras.getString("accountBank"));
        }

        // Registered only after the views are bound, so an incoming event can write to cardBankTv.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers HashMap events here on the UI thread. Maps without "bankName" are ignored,
     * including the "updateBank" and "getRegBag" maps this class posts itself.
     */
    public void onEventMainThread(HashMap<String, String> event) {
        if(event.containsKey("bankName")) {
            cardBankTv.setText(event.get("bankName"));
        }

    }

    /**
     * A raw HashMap reaches every HashMap subscriber, this activity included, which skips it
     * because the key differs.
     */
    void postUpdateBank(String bankName) {
        HashMap map = new HashMap();
        map.put("updateBank", bankName);
        EventBus.getDefault().post(map);
    }

    final void postRegBag(String money) {
        HashMap map = new HashMap();
        map.put("getRegBag", money);
        EventBus.getDefault().post(map);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bank:
                navigateTo(BankListActivity.class);
                break;
            case R.id.confirm_btn:
                // Checks run in order and only the first failure is shown. The length test counts
                // inner spaces, because trim removes only the ends. For example, "6222 0212 3456
                // 7890" has 16 digits plus 3 spaces, which is 19 characters and passes. The same
                // digits without spaces are 16 characters and fail.
                if (TextUtils.isEmpty(this.cardNameEt.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入持卡人姓名");
                } else if (TextUtils.isEmpty(this.cardIdEt.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入银行卡号");
                } else if (this.cardIdEt.getText().toString().trim().length() < 19) {
                    ToastUtil.showToast(this, "请输入正确的银行卡号");
                } else if (TextUtils.isEmpty(this.cardBankTv.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入开户行");
                } else {
                    this.loadingDialog = new LoadingDialog(this, "正在加载中");
                    this.loadingDialog.show();
                    (new UserAccountRequest()).saveBankAccount(this.cardBankTv.getText().toString().trim(), this.cardNameEt.getText().toString().trim(), this.cardIdEt.getText().toString().trim().replaceAll(" ", ""), new AddBankCardListener(this));
                }
                break;
        }

    }

    /**
     * Fire-and-forget; RedBagListener, holding this activity, receives the result.
     */
    final void queryRedEnvelope() {
        (new RedEnvelopeRequest()).getRedEnvelope(new RedBagListener(this));
    }
}
