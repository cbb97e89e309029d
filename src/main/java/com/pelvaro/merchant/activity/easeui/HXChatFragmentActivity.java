/*
 * Hosts a single-chat HXChatFragment for the user id passed as the hxId extra, and titles the
 * screen with that user's stored nick or, when there is none, the raw id. The tvConv view,
 * actionFinish and the back press all go through finishChat, which opens MainActivity first when
 * the from extra is "service".
 */
package com.pelvaro.merchant.activity.easeui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvaro.merchant.R;
import com.pelvaro.merchant.activity.MainActivity;
import com.pelvaro.merchant.bean.HXUser;
import com.pelvaro.merchant.dao.HXUserDao;

public class HXChatFragmentActivity extends HXEaseBaseActivity {
	private String chatUserId;
	private String fromSource;
	private TextView titleView;
	private TextView convView;
	private String nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		chatUserId = getIntent().getStringExtra("hxId");
		fromSource = getIntent().getStringExtra("from");
		titleView = (TextView) findViewById(R.id.tvTitle);
		HXUser user = HXUserDao.getInstance().findByUsername(chatUserId);
		if(user != null){
			nickName = user.getNick();
		}
		// A missing user record and an empty nick both fall back to showing the id.
		if (TextUtils.isEmpty(nickName)) {
			titleView.setText(chatUserId);
		} else {
			titleView.setText(nickName);
		}
		convView = (TextView) findViewById(R.id.tvConv);
		convView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishChat();
			}
		});
		addChatFragment();
	}

	private void addChatFragment() {
		HXChatFragment chatFragment = new HXChatFragment();
		Bundle args = new Bundle();
		args.putInt("chatType", HXChatFragment.CHATTYPE_SINGLE);
		// Without an id no fragment is added, so the container stays empty.
		if (!TextUtils.isEmpty(chatUserId)) {
			args.putString("userId", chatUserId);
			chatFragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, chatFragment).commit();
		}
	}

	@Override
	public void actionFinish(View view) {
		finishChat();
	}

	@Override
	public void onBackPressed() {
		finishChat();
		super.onBackPressed();
	}

	private void finishChat() {
		// isEmpty also covers null, so a missing from extra just finishes.
		if (!TextUtils.isEmpty(fromSource)
				&& fromSource.equals("service")) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			finish();
		}
	}

}
