/*
 * Builds a title-less Dialog around a given view and returns it without showing it.
 */
package com.cydavio.library.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 对话框工具
 */
public class DialogUtil {

    /**
     * 创建以view为内容、无标题的对话框（未显示）
     */
    public static Dialog createDialog(Context context, View view) {
        Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }
}
