/*
 * Stand-in for the chat UI kit (EaseUI), which can't be had here: a conversation's messages in a
 * list under a pull-to-refresh layout. It shows the messages the conversation has loaded (oldest
 * first; received on the left with the sender's nick from EaseUI's user profile provider, sent on
 * the right), can refresh, stay at the end, or seek to a row after older messages were loaded at
 * the top. Avatar and bubble taps go to a MessageListItemClickListener; a voice bubble that the
 * listener leaves alone is played. Its views are built in code.
 */
package com.easemob.easeui.widget;

import static com.easemob.easeui.EaseViews.*;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EaseChatMessageList extends FrameLayout {
    private static final int SENT_BUBBLE = 0xFFFFE3CC;

    public interface MessageListItemClickListener {
        /**
         * Nothing in this stub ever calls onResendClick, because its rows show no resend control
         * for a failed message. EaseUI's chat rows call it from their resend button.
         */
        void onResendClick(EMMessage message);

        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    private final MessageAdapter adapter;
    private MessageListItemClickListener itemClickListener;
    private MediaPlayer player;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setColorSchemeColors(MAIN_COLOR);
        listView = new ListView(context);
        listView.setDivider(null);
        swipeRefreshLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
    }

    /** 显示 conversation 的消息，停在最后一条 */
    public void init(EMConversation conversation) {
        adapter.conversation = conversation;
        adapter.refreshSelectLast();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public MessageAdapter getAdapter() {
        return adapter;
    }

    public void refresh() {
        adapter.refresh();
    }

    public void refreshSelectLast() {
        adapter.refreshSelectLast();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopVoice();
    }

    private void playVoice(VoiceMessageBody body) {
        stopVoice();
        try {
            player = new MediaPlayer();
            player.setDataSource(body.getLocalUrl());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopVoice();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            stopVoice();
        }
    }

    private void stopVoice() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static class RowViews {
        TextView time;
        TextView avatar;
        TextView bubble;
    }

    /** 消息列表的数据：会话已载入的消息 */
    public class MessageAdapter extends ItemAdapter<EMMessage> {
        EMConversation conversation;

        /** 重新读取消息 */
        public void refresh() {
            setItems(conversation != null ? conversation.getAllMessages() : new ArrayList<EMMessage>());
        }

        /** 重新读取并停在最后一条 */
        public void refreshSelectLast() {
            refresh();
            if (getCount() > 0) {
                listView.setSelection(getCount() - 1);
            }
        }

        /** 重新读取并停在第 position 条（在顶部载入更早的消息之后） */
        public void refreshSeekTo(int position) {
            refresh();
            listView.setSelection(position);
        }

        @Override
        public int getViewTypeCount() {
            // This stub has only two row types: received and sent. EaseUI keeps a separate row
            // type for each message type and direction. Here only voice gets its own bubble text,
            // and every other message type is drawn as plain text through summaryOf, with no
            // image, video, file or location row.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).direct() == EMMessage.Direct.SEND ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            View row = convertView != null ? convertView : newRow(parent.getContext(), sent);
            RowViews views = (RowViews) row.getTag();

            views.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getMsgTime())));
            String nick = sent ? "我" : nickOf(message.getFrom());
            views.avatar.setText(nick.isEmpty() ? "" : nick.substring(0, 1));
            views.bubble.setText(textOf(message));

            views.avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message.getFrom());
                    }
                }
            });
            views.bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean handled = itemClickListener != null && itemClickListener.onBubbleClick(message);
                    if (!handled && message.getType() == EMMessage.Type.VOICE) {
                        playVoice((VoiceMessageBody) message.getBody());
                    }
                }
            });
            views.bubble.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message);
                    }
                    return true;
                }
            });
            return row;
        }

        private View newRow(Context context, boolean sent) {
            RowViews views = new RowViews();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(context, 10), dp(context, 6), dp(context, 10), dp(context, 6));

            views.time = text(context, 11, LIGHT_TEXT_COLOR);
            views.time.setGravity(Gravity.CENTER);
            row.addView(views.time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity((sent ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);

            views.avatar = text(context, 16, Color.WHITE);
            views.avatar.setGravity(Gravity.CENTER);
            views.avatar.setBackgroundColor(sent ? MAIN_COLOR : LIGHT_TEXT_COLOR);

            views.bubble = text(context, 15, TEXT_COLOR);
            views.bubble.setPadding(dp(context, 10), dp(context, 8), dp(context, 10), dp(context, 8));
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(sent ? SENT_BUBBLE : Color.WHITE);
            bubble.setCornerRadius(dp(context, 6));
            views.bubble.setBackgroundDrawable(bubble);
            views.bubble.setMaxWidth(dp(context, 220));

            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40));
            LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bubbleParams.leftMargin = dp(context, 8);
            bubbleParams.rightMargin = dp(context, 8);
            if (sent) {
                line.addView(views.bubble, bubbleParams);
                line.addView(views.avatar, avatarParams);
            } else {
                line.addView(views.avatar, avatarParams);
                line.addView(views.bubble, bubbleParams);
            }
            row.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setTag(views);
            return row;
        }
    }

    /** 气泡里的文字：语音带上秒数 */
    private static String textOf(EMMessage message) {
        if (message.getType() == EMMessage.Type.VOICE) {
            return "[语音] " + ((VoiceMessageBody) message.getBody()).getLength() + "″";
        }
        return summaryOf(message);
    }
}
