/*
 * Shows short toasts from a resource id or a string. CustomToast reuses one centered Toast whose
 * text and duration change on each show.
 */
package com.cydavio.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {

        // Null or empty text shows nothing.
        if(!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static class CustomToast{

        Context context;
        Toast toast;

        public CustomToast(Context context) {
            this.context = context;
            toast = Toast.makeText(context, "",
                    Toast.LENGTH_SHORT);
            // Centered, then offset by -30 on the y axis.
            toast.setGravity(Gravity.CENTER, 0, -30);
        }

        /**
         * Each call updates the same Toast instead of creating another.
         */
        public void show(CharSequence text, int duration) {
            toast.setDuration(duration);
            toast.setText(text);
            toast.show();
        }

        public void cancel() {
            toast.cancel();
        }

    }

}
