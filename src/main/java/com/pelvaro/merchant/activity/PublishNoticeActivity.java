/*
 * Form for publishing a store notice. The title and content are checked, then sent through
 * StoreNoticePublisher with a PublishNoticeCallback bound to this activity while a loading dialog
 * shows. publishNotice posts the pair as an EventBus map and closes the screen, so subscribers
 * receive the new title and content.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.StoreNoticePublisher;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.util.HashMap;

public class PublishNoticeActivity extends BaseActivity implements View.OnClickListener{

    EditText contentEdit;
    EditText titleEdit;
    LoadingDialog loadingDialog;
    private Button confirmButton;


    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.publish_notice_activity);
    }

    @Override
    public void onPrepare() {
        contentEdit = (EditText)findViewById(R.id.notice_content_et);
        titleEdit = (EditText)findViewById(R.id.notice_tite_et);
        confirmButton = (Button)findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onReady() {

    }
    /**
     * Package-private so the callback can call it. The posted map carries the keys "title" and
     * "content".
     */
    void publishNotice(String title,String content){
        HashMap<String,String> data = new HashMap<String,String>();
        data.put("title",title);
        data.put("content",content);
        EventBus.getDefault().post(data);
        // The screen closes straight after the post, so subscribers run with this activity already
        // finishing.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_btn:
                // Both fields are trimmed before the empty check. Input of only spaces counts as
                // empty, shows a toast and sends nothing.
                if(TextUtils.isEmpty(titleEdit.getText().toString().trim())){
                    ToastUtil.showToast(PublishNoticeActivity.this, "请输入公告标题");
                    return;
                }
                if(TextUtils.isEmpty(contentEdit.getText().toString().trim())){
                    ToastUtil.showToast(PublishNoticeActivity.this,"请输入公告内容");
                    return;
                }
                loadingDialog = new LoadingDialog(PublishNoticeActivity.this, "正在加载中");
                loadingDialog.show();
                StoreNoticePublisher publisher = new StoreNoticePublisher();
                // The trimmed values are sent, so leading and trailing spaces are dropped from
                // both title and content.
                publisher.publishNotice(titleEdit.getText().toString().trim(),contentEdit.getText().toString().trim(), new PublishNoticeCallback(PublishNoticeActivity.this));
                break;
        }
    }
}
