/*
 * Loads a promotion's detail into PromotionsDetailActivity. After the loading dialog is dismissed,
 * the reply is parsed as a PromotionsDetailWrapper. Result code 1 writes the title, content and
 * publish time into the text views and starts an image load of the picture URL through the
 * ImageLoader singleton. Code 2 shows a login toast without navigating. Transport failures toast
 * the message, and code 20000 first starts MainActivity.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.PromotionsDetailWrapper;

class PromotionsDetailCallback implements StringCallback {
    final PromotionsDetailActivity activity;

    PromotionsDetailCallback(PromotionsDetailActivity activity) {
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
