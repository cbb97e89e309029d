/*
 * Static helpers for progress views and the app-wide finish broadcast. showViews and hideViews
 * take any views, skip null ones and toggle visibility; image views also get the rotate animation
 * started or cleared. sendFinishBroadcast sends the local broadcast that BroadcastHandler handles
 * as code 0x9002, so each screen whose ProgressHelper still has its receiver registered finishes.
 */
package com.cydavio.library.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cydavio.library.R;
import com.cydavio.library.utils.LogUtil;
import com.cydavio.library.widget.GifView;

/**
 * @descrip 进度视图显示/隐藏及结束页面广播的工具方法
 */
public class ProgressViews {

    /**
     * @descrip 公共导出方法,发送广播通知本应用所有Activity退出
     */
    public final static void sendFinishBroadcast(Context context) {
        try {
            // The action is the package name plus ".broadcast", the same action ProgressHelper's
            // filter matches.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Intent intent = new Intent();
            intent.setAction(pInfo.packageName + ".broadcast");
            intent.putExtra("intent", 0x9002);
            LocalBroadcastManager mManager = LocalBroadcastManager.getInstance(context);
            // A local broadcast reaches only receivers registered through LocalBroadcastManager in
            // this process.
            mManager.sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(ProgressViews.class, e.getMessage());
        }
    }

    public static void showViews(Context context, View ...views) {
        // A null array does nothing; null elements fail every instanceof test and the final null
        // check, so they are skipped.
        if(views != null) {
            for (View view : views) {
                if (view instanceof ImageView) {
                    //图片 设置显示并旋转
                    view.setVisibility(View.VISIBLE);
                    // Loaded per image view, so each gets its own Animation; the linear
                    // interpolator keeps the rotation speed constant.
                    Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_progress);
                    rotate.setInterpolator(new LinearInterpolator());
                    view.startAnimation(rotate);
                } else if (view instanceof ProgressBar) {
                    //转圈 设置显示
                    view.setVisibility(View.VISIBLE);
                } else if (view instanceof GifView) {
                    //动画 设置显示
                    view.setVisibility(View.VISIBLE);
                } else if (view != null) {
                    // Any other non-null view, such as the generic progress view, is just made
                    // visible.
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static void hideViews(View ...views) {
        if(views != null) {
            for (View view : views) {
                // INVISIBLE keeps the view's layout space, so hiding progress does not shift the
                // surrounding layout.
                if (view instanceof ImageView) {
                    //图片 设置隐藏
                    view.setVisibility(View.INVISIBLE);
                    // Stops the rotation that showViews started on image views.
                    view.clearAnimation();
                } else if (view instanceof ProgressBar) {
                    //转圈 布置隐藏
                    view.setVisibility(View.INVISIBLE);
                } else if (view instanceof GifView) {
                    //动画 设置隐藏
                    view.setVisibility(View.INVISIBLE);
                } else if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
