/*
 * Per-screen helper used by the base activities and BaseFragment. It holds either an Activity or a
 * Fragment, binds the standard progress views by fixed ids, and shows or hides them. It also
 * listens on a LocalBroadcastManager receiver for the app's ".broadcast" action. Calls go in
 * order: construct, then initProgress once the layout or fragment view exists, then release when
 * the screen goes away. The Activity constructor pushes the activity onto BaseApplication, and
 * release pops it.
 */
package com.cydavio.library.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cydavio.library.R;
import com.cydavio.library.app.BaseApplication;
import com.cydavio.library.widget.GifView;

/**
 * 页面帮助类：管理进度视图的显示与隐藏，
 * 并注册本应用的本地广播以接收进度、结束页面及其他事件
 */
public class ProgressHelper {

    /**
     * Only one of activity and fragment is set, depending on which constructor ran; findView and
     * getActivity choose their source by that.
     */
    private Activity activity;
    private Fragment fragment;

    private ProgressBar progressBar;
    private ImageView progressImage;
    private GifView progressGif;
    private View progressView;

    /**
     * Package-visible so BroadcastHandler can pass unhandled event codes to onEvent.
     */
    HelperCallback callback;

    /**
     * Set to null by release, so a second release skips unregistering.
     */
    private BroadcastReceiver receiver = new BroadcastHandler(this);

    public ProgressHelper(Activity activity, HelperCallback callback) {
        this.activity = activity;
        this.callback = callback;
        ((BaseApplication) activity.getApplication()).pushActivity(activity);
    }

    public ProgressHelper(Fragment fragment, HelperCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * 初始化进度条
     *
     * {@link BaseActivity} {@link BaseFragmentActivity}
     */
    public void initProgress() {
        // An id missing from the layout leaves that field null; showViews and hideViews skip null
        // views.
        progressBar = (ProgressBar) findView(R.id.base_progress_bar);
        progressImage = (ImageView) findView(R.id.base_progress_iv);
        progressGif = (GifView) findView(R.id.base_progress_gv);
        progressView = findView(R.id.base_progress_view);

        // API>=19 时为Activity窗口启用透明状态栏
        if(activity != null) {
            // KITKAT is API 19; the translucent-status flag is OR'ed into the existing window
            // flags, keeping the others.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams winParams = getActivity().getWindow().getAttributes();
                int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                winParams.flags |= bits;
            }
        }

        // Both run after the views are bound, so subclasses can use the progress views in them.
        callback.onPrepare();
        callback.onReady();

        //注册broadcast广播
        registerReceiver();
    }

    private void registerReceiver() {
        try {
            // Uses getActivity, so a fragment registers with its host's context; any failure here,
            // such as a missing host, is only logged and leaves no receiver registered.
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            LocalBroadcastManager mManager = LocalBroadcastManager.getInstance(getActivity());
            mManager.registerReceiver(receiver, new IntentFilter(info.packageName + ".broadcast"));
        }catch (Exception e) {
            Log.e("BaseHelper", e.getMessage());
        }
    }

    /**
     * @descrip 显示所有进度的View
     *
     * {@link BaseActivity} , {@link BaseFragment} ,{@link BaseFragmentActivity}
     */
    public void showProgress() {
        showViews(progressBar, progressImage, progressGif, progressView);
    }

    /**
     * @descrip 显示指定的View
     */
    protected void showViews(View ...views) {
        // The activity context is needed to load the rotate animation for image views.
        ProgressViews.showViews(getActivity(), views);
    }

    /**
     * @descrip 隐藏所有进度条的View
     *
     * {@link BaseActivity} , {@link BaseFragment} ,{@link BaseFragmentActivity}
     */
    public void hideProgress() {
        hideViews(progressBar, progressImage, progressGif, progressView);
    }

    /**
     * @descrip 隐藏指定的View
     */
    protected void hideViews(View ...views) {
        ProgressViews.hideViews(views);
    }

    public void setProgressView(View progressView) {
        this.progressView = progressView;
    }

    private View findView(int id) {
        // Fragment lookups go through getView, so they need the fragment's view to exist, which
        // onActivityCreated ensures.
        return activity != null ? activity.findViewById(id) : fragment.getView().findViewById(id);
    }

    public Activity getActivity() {
        // For a fragment this is resolved on every call, so it follows the fragment's current
        // host.
        return fragment != null ? fragment.getActivity() : activity;
    }

    public void release() {
        // 将Activity从Application出栈
        if(activity != null)
            ((BaseApplication)activity.getApplication()).popActivity(activity);
        // 取消广播注册
        if(receiver != null) {
            try {
                // Errors while unregistering are only logged; finally drops the receiver
                // regardless.
                LocalBroadcastManager mManager = LocalBroadcastManager.getInstance(getActivity());
                mManager.unregisterReceiver(receiver);
            } catch (Exception e) {
                Log.e("BaseHelper", e.getMessage());
            }finally {
                receiver = null;
            }
        }
    }
}
