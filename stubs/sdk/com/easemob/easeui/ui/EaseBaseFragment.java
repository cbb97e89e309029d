/*
 * Stand-in for the chat UI kit (EaseUI), which can't be had here: the base of its fragments. Once
 * the activity is created it runs initView() then setUpView(). hideTitleBar() may be called before
 * the view exists: the title bar (when a subclass has one) is hidden as soon as it is there.
 */
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class EaseBaseFragment extends Fragment {
    /** 子类的标题栏，可为 null */
    protected View titleBar;
    private boolean titleBarHidden;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
        if (titleBarHidden && titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void hideTitleBar() {
        titleBarHidden = true;
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    protected abstract void initView();

    protected abstract void setUpView();
}
