/*
 * Handles the brand-list response for TobaccoListTarFragment. It parses the JSON body with Gson
 * and closes the loading dialog. On result code 1 it appends the brands to the fragment's
 * categories and hands them to the category adapter. Code 2 prompts login and opens LoginActivity.
 */
package com.pelvaro.merchant.fragment;

import com.cydavio.library.http.callback.StringCallback;
import com.google.gson.Gson;
import com.pelvaro.merchant.activity.LoginActivity;
import com.pelvaro.merchant.activity.MainActivity;
import com.pelvaro.merchant.bean.wrapper.ManageBrandWrapper;

class BrandListCallback implements StringCallback
{
    final TobaccoListTarFragment fragment;

    BrandListCallback(TobaccoListTarFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String body, int code, int tag)
    {
        ManageBrandWrapper wrapper = new Gson().fromJson(body, ManageBrandWrapper.class);
        // Guarded because onReady creates loadingDialog only when type is 0.
        if(fragment.type == 0){
            fragment.loadingDialog.dismiss();
        }
        if(wrapper.getResultCode() == 1)
        {
            // addAll appends, so each response adds to any brands already in the list.
            fragment.categories.addAll(wrapper.getData());
            fragment.categoryAdapter.setItems(fragment.categories);
        } else{
            if(wrapper.getResultCode() == 2)
            {
                fragment.toast.show("请先登陆", 2);
                fragment.navigateTo(LoginActivity.class);
            }
        }
    }

    @Override
    public void onFailure(String message, int code, int tag)
    {
        if(fragment.type == 0){
            fragment.loadingDialog.dismiss();
        }
        // Code 20000 also opens MainActivity. The toast shows on every failure.
        if(code == 20000)
            fragment.navigateTo(MainActivity.class);
        fragment.toast.show(message, 2);
    }
}
