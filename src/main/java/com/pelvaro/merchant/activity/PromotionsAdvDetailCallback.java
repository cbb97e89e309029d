/*
 * Fills PromotionsAdvDetailActivity from the promotion detail reply. onSuccess dismisses the
 * loading dialog and parses the body as a PromotionsDetailWrapper. For result code 1 it copies the
 * title, content and publish time into the activity's text views and hands the picture URL to the
 * shared ImageLoader. Code 2 only shows a login prompt toast, and other codes leave the views
 * unchanged. onFailure dismisses the dialog, toasts the message and, for code 20000, also opens
 * MainActivity.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.PromotionsDetailWrapper;

class PromotionsAdvDetailCallback implements StringCallback {
    final PromotionsAdvDetailActivity activity;

    PromotionsAdvDetailCallback(PromotionsAdvDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        activity.loadingDialog.dismiss();

        PromotionsDetailWrapper wrapper = new Gson().fromJson(body, PromotionsDetailWrapper.class);
        if (wrapper.getResultCode() == 1) {
            activity.titleView.setText(wrapper.getData().getTitle());
            activity.contentView.setText(wrapper.getData().getContent());
            activity.timeView.setText(wrapper.getData().getPublicTime());
            ImageLoader.getInstance().displayImage(wrapper.getData().getPicUrl(), activity.imageView);
        } else if (wrapper.getResultCode() == 2) {
            ToastUtil.showToast(activity, "请先登陆");
        }
    }

    @Override
    public void onFailure(String message, int code, int tag) {
        activity.loadingDialog.dismiss();
        if (code == 20000) {
            activity.navigateTo(MainActivity.class);
        }
        ToastUtil.showToast(activity, message);
    }
}
