/*
 * Reports the outcome of saving the checked goods for TobaccoListTarFragment. It parses the body
 * with Gson, closes the loading dialog when type is 0, and shows a success, login or failure toast
 * depending on the result code.
 */
package com.pelvaro.merchant.fragment;

import com.cydavio.library.http.callback.StringCallback;
import com.google.gson.Gson;
import com.pelvaro.merchant.activity.MainActivity;
import com.pelvaro.merchant.bean.wrapper.BaseWrapper;

class SaveGoodsCallback implements StringCallback
{

    final TobaccoListTarFragment fragment;

    SaveGoodsCallback(TobaccoListTarFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String body, int code, int tag)
    {
        BaseWrapper wrapper = new Gson().fromJson(body, BaseWrapper.class);
        // onReady creates loadingDialog only when type is 0, so other types have no dialog to
        // close.
        if(fragment.type == 0){
            fragment.loadingDialog.dismiss();
        }
        if(wrapper.getResultCode() == 1)
        {
            fragment.toast.show("保存成功", 2);
        } else{
            // Any code other than 1 or 2 falls through to the generic failure toast.
            if(wrapper.getResultCode() == 2)
                fragment.toast.show("请先登录", 2);
            else
                fragment.toast.show("保存失败", 2);
        }
    }

    @Override
    public  void onFailure(String message, int code, int tag){
        if(fragment.type == 0){
            fragment.loadingDialog.dismiss();
        }
        // Code 20000 opens MainActivity. The message toast shows either way.
        if(code == 20000)
            fragment.navigateTo(MainActivity.class);
        fragment.toast.show(message, 2);
    }
}
