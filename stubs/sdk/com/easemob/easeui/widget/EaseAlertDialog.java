/*
 * Stand-in for the chat UI kit (EaseUI), which can't be had here: a small alert with a title, a
 * message, "确定" and (when asked) "取消". Either button closes it and tells the AlertDialogUser
 * whether the user confirmed, handing back the Bundle it was given. Its views are built in code.
 */
package com.easemob.easeui.widget;

import static com.easemob.easeui.EaseViews.*;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseAlertDialog extends Dialog {
    public interface AlertDialogUser {
        void onResult(boolean confirmed, Bundle bundle);
    }

    private final Bundle bundle;
    private final AlertDialogUser user;

    public EaseAlertDialog(Context context, int titleRes, int msgRes, Bundle bundle, AlertDialogUser user,
                           boolean showCancel) {
        this(context, titleRes != 0 ? context.getString(titleRes) : null,
                msgRes != 0 ? context.getString(msgRes) : null, bundle, user, showCancel);
    }

    public EaseAlertDialog(Context context, String title, String message, Bundle bundle, AlertDialogUser user,
                           boolean showCancel) {
        super(context);
        this.bundle = bundle;
        this.user = user;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dp(context, 260));
        int pad = dp(context, 16);

        TextView titleView = text(context, 18, TEXT_COLOR);
        titleView.setPadding(pad, pad, pad, 0);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        TextView messageView = text(context, 15, SUB_TEXT_COLOR);
        messageView.setPadding(pad, pad, pad, pad);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.RIGHT);
        if (showCancel) {
            buttons.addView(button(context, "取消", SUB_TEXT_COLOR, false));
        }
        buttons.addView(button(context, "确定", MAIN_COLOR, true));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private TextView button(Context context, String text, int color, final boolean confirm) {
        TextView button = text(context, 16, color);
        button.setText(text);
        int pad = dp(context, 12);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (user != null) {
                    user.onResult(confirm, bundle);
                }
            }
        });
        return button;
    }
}
