/*
 * Turns the trade detail reply for QRCodeBitmapActivity's order into a jump to TradeMenuActivity.
 * onSuccess dismisses the loading dialog and parses a TradeDetailWrapper. With result code 1 it
 * copies the costs, delivery tag, receiver, address, contact and remark into a Bundle, opens the
 * trade menu and finishes this screen. With code 2 it opens LoginActivity. onFailure toasts the
 * message and opens MainActivity for code 20000.
 */
package com.pelvaro.merchant.activity;

import android.os.Bundle;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.TradeDetailWrapper;

class QRCodeBitmapCallback implements StringCallback {
    final QRCodeBitmapActivity activity;

    QRCodeBitmapCallback(QRCodeBitmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message, int code, int tag) {
        activity.loadingDialog.dismiss();
        if (code == 20000) {
            activity.navigateTo(MainActivity.class);
        }
        ToastUtil.showToast(activity, message);
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        activity.loadingDialog.dismiss();

        TradeDetailWrapper wrapper = new Gson().fromJson(body, TradeDetailWrapper.class);
        if (wrapper.getResultCode() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("otherCost", wrapper.getData().getOtherPrice());
            bundle.putString("deliveryCost", wrapper.getData().getDeliverPrice());
            bundle.putString("deliverTag", wrapper.getData().getDeliverTag());
            bundle.putString("receiver", wrapper.getData().getReceiver());
            bundle.putString("receiveAddr", wrapper.getData().getReceiveAddr());
            bundle.putString("contact", wrapper.getData().getContact());
            bundle.putString("remark", wrapper.getData().getRemark());
            // The order id comes from the activity rather than the reply, and it travels under the
            // key TempListId.
            bundle.putString("TempListId", activity.orderId);
            activity.navigateTo(TradeMenuActivity.class, bundle);
            activity.finish();
        } else if (wrapper.getResultCode() == 2) {
            ToastUtil.showToast(activity, "请先登陆");
            activity.navigateTo(LoginActivity.class);
        }
    }
}
