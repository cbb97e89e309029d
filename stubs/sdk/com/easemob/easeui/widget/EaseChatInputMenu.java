/*
 * Stand-in for the chat UI kit (EaseUI), which can't be had here: the chat's input bar. A text box
 * with "发送" reports the typed text (the box is then emptied); in voice mode a "按住 说话" button
 * takes its place and reports its touches; "表情" opens a row of big expressions (the extend menu)
 * and reports the one tapped. The voice/keyboard switch is wired by the chat, which decides the
 * mode with setVoiceMode. Its views are built in code.
 */
package com.easemob.easeui.widget;

import static com.easemob.easeui.EaseViews.*;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.easeui.domain.EaseEmojicon;

public class EaseChatInputMenu extends LinearLayout {
    /** 大表情：代码和名字 */
    private static final EaseEmojicon[] BIG_EXPRESSIONS = {
            new EaseEmojicon("big_smile", "[微笑]"),
            new EaseEmojicon("big_thanks", "[谢谢]"),
            new EaseEmojicon("big_ok", "[好的]"),
            new EaseEmojicon("big_bye", "[再见]"),
    };

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        void onBigExpressionClicked(EaseEmojicon emojicon);
    }

    private final TextView modeToggle;
    private final EditText editText;
    private final TextView speakButton;
    private final TextView faceButton;
    private final Button sendButton;
    private final LinearLayout extendMenuContainer;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF2F2F2);
        int pad = dp(context, 6);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);

        modeToggle = textButton(context, "语音", SUB_TEXT_COLOR);
        bar.addView(modeToggle);

        editText = new EditText(context);
        editText.setHint("请输入消息");
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setTextColor(TEXT_COLOR);
        editText.setBackgroundColor(Color.WHITE);
        editText.setPadding(pad, pad, pad, pad);
        editText.setMaxLines(4);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
        bar.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        speakButton = textButton(context, "按住 说话", TEXT_COLOR);
        speakButton.setGravity(Gravity.CENTER);
        speakButton.setBackgroundColor(Color.WHITE);
        speakButton.setVisibility(GONE);
        speakButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }
        });
        bar.addView(speakButton, new LayoutParams(0, dp(context, 40), 1));

        faceButton = textButton(context, "表情", SUB_TEXT_COLOR);
        faceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean open = extendMenuContainer.getVisibility() != VISIBLE;
                hideKeyboard();
                extendMenuContainer.setVisibility(open ? VISIBLE : GONE);
            }
        });
        bar.addView(faceButton);

        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setTextColor(Color.WHITE);
        sendButton.setBackgroundColor(MAIN_COLOR);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 40)));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        extendMenuContainer = new LinearLayout(context);
        extendMenuContainer.setOrientation(HORIZONTAL);
        extendMenuContainer.setPadding(pad, pad, pad, pad);
        for (final EaseEmojicon emojicon : BIG_EXPRESSIONS) {
            TextView item = textButton(context, emojicon.getName(), TEXT_COLOR);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBigExpressionClicked(emojicon);
                    }
                }
            });
            extendMenuContainer.addView(item, new LayoutParams(0, dp(context, 48), 1));
        }
        extendMenuContainer.setVisibility(GONE);
        addView(extendMenuContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /** “语音/键盘”切换按钮的点击 */
    public void setOnModeToggleClickListener(OnClickListener listener) {
        modeToggle.setOnClickListener(listener);
    }

    /** true：显示“按住说话”；false：显示输入框 */
    public void setVoiceMode(boolean voice) {
        modeToggle.setText(voice ? "键盘" : "语音");
        editText.setVisibility(voice ? GONE : VISIBLE);
        sendButton.setVisibility(voice ? GONE : VISIBLE);
        speakButton.setVisibility(voice ? VISIBLE : GONE);
        if (voice) {
            hideKeyboard();
            hideExtendMenuContainer();
        }
    }

    /** 收起表情栏 */
    public void hideExtendMenuContainer() {
        extendMenuContainer.setVisibility(GONE);
    }

    private void send() {
        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        editText.setText("");
        if (listener != null) {
            listener.onSendMessage(content);
        }
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private TextView textButton(Context context, String text, int color) {
        TextView view = text(context, 14, color);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = dp(context, 8);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
