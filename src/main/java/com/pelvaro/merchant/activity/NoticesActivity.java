/*
 * Builds the message center list. There is one row per stored message type 1, 2 and 3 that has
 * messages, sorted by time, and a chat row of type 4 pinned at the top with the total unread chat
 * count. onReady rebuilds the whole list on start, on every onResume, and whenever an EventBus map
 * with the key "unReadMessage" arrives. The activity registers on the bus in onInit and
 * unregisters in onDestroy. Tapping the chat row opens EaseConversationActivity, and any other row
 * opens NoticeListActivity with its type as a string extra.
 */
package com.pelvaro.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.activity.easeui.EaseConversationActivity;
import com.pelvaro.merchant.adapter.NoticeConvAdapter;
import com.pelvaro.merchant.bean.Message;
import com.pelvaro.merchant.bean.NoticeConv;
import com.pelvaro.merchant.dao.MessageDao;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * 消息列表
 */
public class NoticesActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ListView listView;
    private NoticeConvAdapter noticeAdapter;
    private MessageDao messageDao;
    private String userId;
    /**
     * These are the rows last given to the adapter. onItemClick indexes this list by list
     * position, so it must stay in the adapter's order.
     */
    private ArrayList<NoticeConv> noticeConvs;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.acitivity_notices);
        EventBus.getDefault().register(this);
    }
    @Override
    public void onPrepare() {
        listView = (ListView)findViewById(R.id.mListView);
        listView.setOnItemClickListener(this);
        messageDao = MessageDao.getInstance();
    }

    @Override
    public void onReady() {
        userId = UserPrefs.getInstance().getUserId();
        // A new list is built on each call, so repeated onReady calls from onResume or events
        // replace the rows instead of adding duplicates.
        noticeConvs = new ArrayList<>();
        noticeConvs.addAll(buildNoticeList());
        NoticeConv conv4 = new NoticeConv();
        conv4.setType(4);
        conv4.setContent("");
        conv4.setUnReadNum(getUnreadTotal());
        // The chat row is inserted at index 0 after sorting, so it stays first whatever the
        // message times are. Its content is empty and its count comes from getUnreadTotal.
        noticeConvs.add(0,conv4);
        noticeAdapter = new NoticeConvAdapter(activity);
        listView.setAdapter(noticeAdapter);
        noticeAdapter.setItems(noticeConvs);
    }

    /**
     * Sums the unread counts of all chat conversations and skips any conversation with no
     * messages. The loop holds the table's own lock while it reads the values.
     */
    private int getUnreadTotal(){
        int count = 0;
        Hashtable<String,EMConversation> hashtable = EMChatManager.getInstance().getAllConversations();
        synchronized (hashtable) {
            for (EMConversation conv : hashtable.values()) {
                if (conv.getAllMessages().size() != 0) {
                    count += conv.getUnreadMsgCount();
                }
            }
        }
        return count;
    }
    private List<NoticeConv> buildNoticeList(){
        List<NoticeConv> lstNoticeConv = new ArrayList<>();
        // For each type, the first element that findByType returns becomes the row's preview and
        // time. An empty list leaves that type out entirely.
        List<Message> notice1s = messageDao.findByType(userId, "1");
        List<Message> notice2s = messageDao.findByType(userId, "2");
        List<Message> notice3s = messageDao.findByType(userId, "3");
        if(notice1s.size()>0){
            Message notice1 = notice1s.get(0);
            NoticeConv noticeConv1 = new NoticeConv();
            noticeConv1.setContent(notice1.getContent());
            // The row type is parsed from the message's stored type string, which must be numeric
            // or parseInt throws NumberFormatException.
            noticeConv1.setType(Integer.parseInt(notice1.getType()));
            noticeConv1.setLastLongTime(notice1.getLongTime());
            noticeConv1.setLastTime(notice1.getPublicTime());
            noticeConv1.setUnReadNum(messageDao.countUnreadByType(userId, "1"));
            lstNoticeConv.add(noticeConv1);
        }
        if(notice2s.size()>0){
            Message notice2 = notice2s.get(0);
            NoticeConv noticeConv2 = new NoticeConv();
            noticeConv2.setContent(notice2.getContent());
            noticeConv2.setType(Integer.parseInt(notice2.getType()));
            noticeConv2.setLastLongTime(notice2.getLongTime());
            noticeConv2.setLastTime(notice2.getPublicTime());
            noticeConv2.setUnReadNum(messageDao.countUnreadByType(userId, "2"));
            lstNoticeConv.add(noticeConv2);
        }
        if(notice3s.size()>0){
            Message notice3 = notice3s.get(0);
            NoticeConv noticeConv3 = new NoticeConv();
            noticeConv3.setContent(notice3.getContent());
            noticeConv3.setType(Integer.parseInt(notice3.getType()));
            noticeConv3.setLastLongTime(notice3.getLongTime());
            noticeConv3.setLastTime(notice3.getPublicTime());
            noticeConv3.setUnReadNum(messageDao.countUnreadByType(userId, "3"));
            lstNoticeConv.add(noticeConv3);
        }

        // Each row is paired with its last long time so that PairTimeComparator can order the
        // pairs. The sorted pairs are then unwrapped back into a plain list.
        List<Pair<Long, NoticeConv>> sortList = new ArrayList<Pair<Long, NoticeConv>>();
        synchronized (lstNoticeConv) {
            for (NoticeConv conv : lstNoticeConv) {
                sortList.add(new Pair<>(conv.getLastLongTime(), conv));
            }
        }
        sortByTime(sortList);
        List<NoticeConv> sortNotices = new ArrayList<>();
        for(Pair<Long, NoticeConv> convPair:sortList){
            sortNotices.add(convPair.second);
        }
        return sortNotices;
    }
    private  void sortByTime(List<Pair<Long, NoticeConv>> sortList){
        Collections.sort(sortList, new PairTimeComparator(this));
    }
    /**
     * The event bus calls this on the main thread for posted HashMaps. Only a map holding
     * "unReadMessage" triggers a full rebuild, and other keys are ignored here.
     */
    public void onEventMainThread(final HashMap<String, Boolean> data){
        if(data.containsKey("unReadMessage")){
            onReady();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes noticeConvs directly, and the chat row sits at index 0, so
        // position 0 opens chat.
        int type = noticeConvs.get(position).getType();
        Intent intent = new Intent();
        switch(type){
            case 4:
                intent.setClass(activity,EaseConversationActivity.class);
                startActivity(intent);
                break;
            default:
                intent.setClass(activity,NoticeListActivity.class);
                // The int type is turned back into a string such as "2" because NoticeListActivity
                // compares the extra as a string.
                intent.putExtra("type",type+"");
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the rows every time the screen returns, so the unread counts reflect reads done
        // in NoticeListActivity.
        onReady();
    }
}
