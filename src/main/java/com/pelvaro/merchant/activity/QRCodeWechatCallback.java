/*
 * Shows a QR code for the text returned to QRCodeWechatActivity. onSuccess dismisses the loading
 * dialog and parses a QRcodeWechatWrapper. Result code 1 encodes its data string as a QR image,
 * with the launcher icon as the centre logo, and sets it on qrPicView. Code 2 toasts and opens
 * LoginActivity. onFailure toasts the message and opens LoginActivity, not MainActivity, for code
 * 20000.
 */
package com.pelvaro.merchant.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.wrapper.QRcodeWechatWrapper;
import com.pelvaro.merchant.util.CommonUtil;

class QRCodeWechatCallback implements StringCallback {
    final QRCodeWechatActivity activity;

    QRCodeWechatCallback(QRCodeWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message, int code, int tag) {
        activity.loadingDialog.dismiss();
        if (code == 20000) {
            activity.navigateTo(LoginActivity.class);
        }
        ToastUtil.showToast(activity, message);
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        activity.loadingDialog.dismiss();

        QRcodeWechatWrapper wrapper = new Gson().fromJson(body, QRcodeWechatWrapper.class);
        int resultCode = wrapper.getResultCode();
        if (resultCode == 1) {
            //生成二维码
            Bitmap bitmapIcon = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.ic_launcher);
            Bitmap bitmapQR = CommonUtil.createQrCodeWithLogo(wrapper.getData(), bitmapIcon,
                    BarcodeFormat.QR_CODE);
            activity.qrPicView.setImageBitmap(bitmapQR);
        } else if (resultCode == 2) {
            ToastUtil.showToast(activity, "请先登陆");
            activity.navigateTo(LoginActivity.class);
        }
    }
}
