/*
 * Lists a store's clerks. onPrepare creates an empty list and an adapter and wires the bottom bar.
 * onReady attaches the adapter, shows a loading dialog and requests the clerks from
 * StoreMerchantManager, using a ManageMemberRequestCallback built with this activity.
 * appendMembers adds what arrives to the shared members list and hands the whole list to the
 * adapter. The bottom bar opens AddMemberActivity and closes this screen.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydavio.library.activity.BaseFragmentActivity;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.MemberAdapter;
import com.pelvaro.merchant.api.StoreMerchantManager;
import com.pelvaro.merchant.bean.Member;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.util.ArrayList;

public class ManageMemberActivity extends BaseFragmentActivity implements View.OnClickListener {
    public ArrayList<Member> members;
    public MemberAdapter memberAdapter;
    LinearLayout bottomBar;
    ListView memberList;
    LoadingDialog loadingDialog;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.activity_member);
    }

    @Override
    public void onPrepare() {
        members = new ArrayList<>();
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        memberList = (ListView) findViewById(R.id.member_list);
        memberAdapter = new MemberAdapter(this);
        bottomBar.setOnClickListener(this);
    }

    @Override
    public void onReady() {
        // The adapter is attached here rather than in onPrepare, so the list is bound just before
        // the request that fills it.
        memberList.setAdapter(memberAdapter);
        loadingDialog = new LoadingDialog(this, "正在加载中");
        loadingDialog.show();
        StoreMerchantManager merchantApi = new StoreMerchantManager();
        merchantApi.fetchStoreMerchants(new ManageMemberRequestCallback(this));
    }

    /**
     * Reloads the members with the request onReady makes; the caller clears the list first.
     */
    public void loadMembers() {
        loadingDialog = new LoadingDialog(this, "正在加载中");
        loadingDialog.show();
        new StoreMerchantManager().fetchStoreMerchants(new ManageMemberRequestCallback(this));
    }

    /**
     * Adds to the existing list rather than replacing it, so a reload must clear members first. A
     * null list only shows a toast asking to add clerks and leaves the list as it was. An empty
     * list refreshes the adapter without a toast.
     */
    void appendMembers(ArrayList<Member> members) {
        if (members != null) {
            this.members.addAll(members);
            memberAdapter.setItems(this.members);
        } else {
            ToastUtil.showToast(this, "请添加店员");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_bar:
                // This screen is finished after navigating.
                navigateTo(AddMemberActivity.class);
                finish();
                break;
        }
    }
}
