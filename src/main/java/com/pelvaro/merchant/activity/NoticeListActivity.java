/*
 * Shows the stored messages of one type for the current user, chosen by the "type" intent extra,
 * and marks that type as read when it is shown. onInit sets the layout, onPrepare finds the views,
 * and onReady sets the title and fills the list. Both the toolbar finish action and Back go to
 * MainActivity.
 */
package com.pelvaro.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.library.activity.BaseActivity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.MessageAdapter;
import com.pelvaro.merchant.bean.Message;
import com.pelvaro.merchant.dao.MessageDao;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.List;

/**
 * 公告列表
 */
public class NoticeListActivity extends BaseActivity {

    private ListView listView;
    private TextView titleView;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.acitivity_notices);
    }

    @Override
    public void onPrepare() {
        listView = (ListView)findViewById(R.id.mListView);
        titleView = (TextView)findViewById(R.id.tvTitle);
    }

    @Override
    public void onReady() {
        String type = getIntent().getStringExtra("type");
        // The title depends on the extra: "1" gives 交易消息, "2" gives 消息, and any other value, such
        // as "3", falls through to 活动消息. The extra must be present.
        if(type.equals("1")){
            titleView.setText("交易消息");
        }else if(type.equals("2")){
            titleView.setText("消息");
        }else
            titleView.setText("活动消息");
        
        String userId = UserPrefs.getInstance().getUserId();
        MessageAdapter noticeAdapter = new MessageAdapter(activity);
        listView.setAdapter(noticeAdapter);
        // The messages are read before markAsRead runs, so the list holds them as they were before
        // this visit.
        List<Message> messages = MessageDao.getInstance().findByType(userId,type);

        //mark as read

        MessageDao.getInstance().markAsRead(userId, type);
        noticeAdapter.setItems(messages);

    }

    @Override
    public void actionFinish(View view) {
        backToMain();
    }

    @Override
    public void onBackPressed() {
        backToMain();
        super.onBackPressed();
    }
    private void backToMain(){
        // Both exit paths use this, so the user lands on MainActivity rather than only leaving
        // this screen.
        startActivity(new Intent(activity, MainActivity.class));
        finish();
    }

}
