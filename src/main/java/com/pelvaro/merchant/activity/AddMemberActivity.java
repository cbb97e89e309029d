/*
 * A form for adding a store member by name and mobile number. The input is validated on confirm,
 * then sent through StoreMerchantManager.addStoreMerchant under a loading dialog, with
 * AddMemberListener given this activity.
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
import com.pelvaro.merchant.api.StoreMerchantManager;
import com.pelvaro.merchant.util.CommonUtil;
import com.pelvaro.merchant.widget.LoadingDialog;

public class AddMemberActivity extends BaseActivity implements View.OnClickListener {
    ClearEditText memberNameEt;
    ClearEditText memberPhoneEt;
    Button confirmBtn;
    LoadingDialog loadingDialog;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        this.setContentView(R.layout.add_member_activity);
    }

    @Override
    public void onPrepare() {
        this.memberNameEt = (ClearEditText) this.findViewById(R.id.member_name);
        this.memberPhoneEt = (ClearEditText) this.findViewById(R.id.member_phone);
        this.confirmBtn = (Button) this.findViewById(R.id.confirm_btn);
        this.confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onReady() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Checks empty name, then empty phone, then CommonUtil.isPhoneNumber; only the
                // first failure is toasted and nothing is sent.
                if (TextUtils.isEmpty(this.memberNameEt.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入店员姓名");
                } else if (TextUtils.isEmpty(this.memberPhoneEt.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入店员手机号码");
                } else if (!CommonUtil.isPhoneNumber(this.memberPhoneEt.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入正确手机号码");
                } else {
                    this.loadingDialog = new LoadingDialog(this, "正在加载中");
                    this.loadingDialog.show();
                    (new StoreMerchantManager()).addStoreMerchant(this.memberPhoneEt.getText().toString().trim(), this.memberNameEt.getText().toString().trim(), new AddMemberListener(this));
                }
            default:
        }
    }
}
