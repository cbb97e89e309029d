/*
 * Stand-in for the chat UI kit (EaseUI), which can't be had here: the list of chat conversations,
 * newest first. Each row shows the other side's nick (through EaseUI's user profile provider,
 * the user name when it has none), the last message, its time and the unread count. A tap goes to
 * the listener set with setConversationListItemClickListener. The list is rebuilt on resume and
 * whenever a new message arrives while it is showing. Its views are built in code.
 */
package com.easemob.easeui.ui;

import static com.easemob.easeui.EaseViews.*;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class EaseConversationListFragment extends EaseBaseFragment implements EMEventListener {
    private static final int BADGE_COLOR = 0xFFE53935;

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private EaseConversationListItemClickListener itemClickListener;
    private ListView listView;
    private TextView emptyView;
    private ConversationAdapter adapter;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = text(context, 18, Color.WHITE);
        title.setText("会话");
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(MAIN_COLOR);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        titleBar = title;

        listView = new ListView(context);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        emptyView = new TextView(context);
        emptyView.setText("暂无会话");
        emptyView.setTextColor(LIGHT_TEXT_COLOR);
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected void initView() {
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onListItemClicked(adapter.getItem(position));
                }
            }
        });
    }

    @Override
    protected void setUpView() {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
    }

    @Override
    public void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        refresh();
    }

    /** 重新读取会话 */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.setItems(loadConversations());
        boolean empty = adapter.getCount() == 0;
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** 有消息的会话，最近的在前 */
    private List<EMConversation> loadConversations() {
        List<EMConversation> list = new ArrayList<>();
        Hashtable<String, EMConversation> all = EMChatManager.getInstance().getAllConversations();
        synchronized (all) {
            for (EMConversation conversation : all.values()) {
                if (conversation.getLastMessage() != null) {
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }

    static String timeOf(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    private static class RowViews {
        TextView nick;
        TextView message;
        TextView time;
        TextView unread;
    }

    private class ConversationAdapter extends ItemAdapter<EMConversation> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : newRow(parent.getContext());
            RowViews views = (RowViews) row.getTag();
            EMConversation conversation = getItem(position);
            EMMessage last = conversation.getLastMessage();
            views.nick.setText(nickOf(conversation.getUserName()));
            views.message.setText(last != null ? summaryOf(last) : "");
            views.time.setText(last != null ? timeOf(last.getMsgTime()) : "");
            int unread = conversation.getUnreadMsgCount();
            views.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            views.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            return row;
        }

        private View newRow(Context context) {
            RowViews views = new RowViews();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(dp(context, 15), dp(context, 10), dp(context, 15), dp(context, 10));
            row.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            views.nick = text(context, 16, TEXT_COLOR);
            views.message = text(context, 14, LIGHT_TEXT_COLOR);
            views.message.setSingleLine(true);
            views.message.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(views.nick);
            texts.addView(views.message);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.RIGHT);
            views.time = text(context, 12, LIGHT_TEXT_COLOR);
            views.time.setSingleLine(true);
            views.unread = text(context, 12, Color.WHITE);
            views.unread.setGravity(Gravity.CENTER);
            views.unread.setMinWidth(dp(context, 18));
            views.unread.setPadding(dp(context, 4), 0, dp(context, 4), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(BADGE_COLOR);
            badge.setCornerRadius(dp(context, 9));
            views.unread.setBackgroundDrawable(badge);
            side.addView(views.time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 18));
            badgeParams.topMargin = dp(context, 4);
            side.addView(views.unread, badgeParams);
            row.addView(side);

            row.setTag(views);
            return row;
        }
    }
}
