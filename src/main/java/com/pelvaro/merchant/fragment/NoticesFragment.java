package com.pelvaro.merchant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pc.ioc.event.EventBus;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.ui.EaseBaseFragment;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.adapter.NoticeConvAdapter;
import com.pelvaro.merchant.activity.NoticeListActivity;
import com.pelvaro.merchant.activity.easeui.EaseConversationActivity;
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
 * 我的消息fragment
 */
public class NoticesFragment extends EaseBaseFragment implements AdapterView.OnItemClickListener {

	private ListView listView;
	private NoticeConvAdapter adapter;
	private ArrayList<NoticeConv> conversations;
    private MessageDao messageDao;
    private String userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fr_notices, container, false);
	}

	@Override
	protected void initView() {
		listView = (ListView) getView().findViewById(R.id.mListView);
		listView.setOnItemClickListener(this);
		messageDao=MessageDao.getInstance();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void setUpView() {
        userId = UserPrefs.getInstance().getUserId();
		conversations = new ArrayList<NoticeConv>();
		conversations.addAll(loadConversations());
		// A type-4 entry is always put first. It carries the chat SDK's unread total, and tapping
		// it opens the chat conversation list.
		NoticeConv conv=new NoticeConv();
		conv.setType(4);
		conv.setContent("");
		conv.setUnReadNum(countUnread());
		// The adapter has no header, so the click position indexes this list directly.
		conversations.add(0,conv);
		adapter = new NoticeConvAdapter(getActivity());
		listView.setAdapter(adapter);
		adapter.setItems(conversations);
		
	}
	
	//未读消息条数
		private int countUnread(){
			int unreadMsgCountTotal = 0;
			final Hashtable<String, EMConversation> conversations=EMChatManager.getInstance().getAllConversations();
			// Iterates the SDK's shared table while holding its lock. Conversations with no
			// messages add nothing.
			synchronized(conversations){
				for(EMConversation conversation : conversations.values()){
					if(conversation.getAllMessages().size()!=0){
						unreadMsgCountTotal+=conversation.getUnreadMsgCount();
					}
				}
			}
			return unreadMsgCountTotal;
		}
		/*
		 * 获取数据db
		 */
		private List<NoticeConv> loadConversations(){
			List<NoticeConv> convs=new ArrayList<NoticeConv>();
			// Only types "1" to "3" are loaded. A type is shown only when it has at least one
			// message, and element 0 of its list becomes its preview.
			List<Message> iList1=messageDao.findByType(userId,"1");
			List<Message> iList2=messageDao.findByType(userId,"2");
			List<Message> iList3=messageDao.findByType(userId,"3");
			//每个类型取第一条消息展示
			if (iList1.size()>0) {
				Message m1=iList1.get(0);
				NoticeConv nc1=new NoticeConv();
				nc1.setContent(m1.getContent());
				// The type string must be numeric, or parseInt throws NumberFormatException.
				nc1.setType(Integer.parseInt(m1.getType()));
				nc1.setLastLongTime(m1.getLongTime());
				nc1.setLastTime(m1.getPublicTime());
				nc1.setUnReadNum(messageDao.countUnreadByType(userId,"1"));
				convs.add(nc1);
			}
			if (iList2.size()>0) {
				Message m2=iList2.get(0);
				NoticeConv nc2=new NoticeConv();
				nc2.setContent(m2.getContent());
				nc2.setType(Integer.parseInt(m2.getType()));
				nc2.setLastLongTime(m2.getLongTime());
				nc2.setLastTime(m2.getPublicTime());
				nc2.setUnReadNum(messageDao.countUnreadByType(userId,"2"));
				convs.add(nc2);
			}
			if (iList3.size()>0) {
				Message m3=iList3.get(0);
				NoticeConv nc3=new NoticeConv();
				nc3.setContent(m3.getContent());
				nc3.setType(Integer.parseInt(m3.getType()));
				nc3.setLastLongTime(m3.getLongTime());
				nc3.setLastTime(m3.getPublicTime());
				nc3.setUnReadNum(messageDao.countUnreadByType(userId,"3"));
				convs.add(nc3);
			}
			
			List<Pair<Long, NoticeConv>> sortList = new ArrayList<Pair<Long, NoticeConv>>();
			synchronized (convs) {
				for(NoticeConv con:convs){
					sortList.add(new Pair<Long, NoticeConv>(con.getLastLongTime(),con));
				}
			}
			// Orders the entries by their last message time using NoticeComparator. The chat entry
			// is added afterwards, so it never takes part in this sort.
			sortConversations(sortList);
			List<NoticeConv> list=new ArrayList<NoticeConv>();
	        for(Pair<Long, NoticeConv> sortItem : sortList){
	        	list.add(sortItem.second);
	        }
	        return list;
		}
		
		private void sortConversations(List<Pair<Long, NoticeConv>> conversationList) {
			Collections.sort(conversationList, new NoticeComparator(this));
		}
		
		/**
		 * 收到未读消息事件时刷新列表
		 */
		public void onEventMainThread(HashMap<String, Boolean> event) {
			// Only events carrying the "unReadMessage" key rebuild the list. Other maps posted on
			// the bus are ignored.
			if(event.containsKey("unReadMessage")){
				setUpView();
			}
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			//注销 EventBus
			EventBus.getDefault().unregister(this);
		}
	// listView 监听事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int type=conversations.get(position).getType();
			Intent intent=new Intent();
			switch (type){
				case 4:
					intent.setClass(getActivity(),EaseConversationActivity.class);
					startActivity(intent);
					break;
				default:
					intent.setClass(getActivity(),NoticeListActivity.class);
					// Passes the type as a string, the same form used for the MessageDao queries.
					intent.putExtra("type", type+"");
					startActivity(intent);
					break;
			}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the whole list on every resume, so counts changed in other screens show up on
		// return.
		setUpView();
	}
}
