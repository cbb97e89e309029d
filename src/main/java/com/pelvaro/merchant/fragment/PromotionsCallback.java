/*
 * Handles the promotions list response for PromotionsListFragment. It parses the body with Gson
 * and closes the progress dialog. On result code 1 it either shows the empty layout or reveals the
 * list and passes the promotions to addPromotions. Code 2 prompts login and opens LoginActivity.
 */
package com.pelvaro.merchant.fragment;

import android.view.View;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.activity.LoginActivity;
import com.pelvaro.merchant.activity.MainActivity;
import com.pelvaro.merchant.bean.wrapper.PromotionsListWrapper;

class PromotionsCallback implements StringCallback
{
    final PromotionsListFragment fragment;

    PromotionsCallback(PromotionsListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String body, int code, int tag)
    {
        PromotionsListWrapper wrapper = new Gson().fromJson(body, PromotionsListWrapper.class);
        // Closed before the result code is checked, so the dialog goes away whatever code the
        // server returns.
        fragment.progressDialog.dismiss();
        if(wrapper.getResultCode() == 1)
        {
            if(wrapper.getData().isEmpty())
            {
                // An empty list shows only the empty layout.
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            } else
            {
                // Both visibilities are set because an earlier empty response may have hidden the
                // list.
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.addPromotions(wrapper.getData());
            }
            // The return keeps a successful response out of the login check below.
            return;
        }
        if(wrapper.getResultCode() == 2)
        {
            ToastUtil.showToast(fragment.getActivity(), "请先登陆");
            fragment.navigateTo(LoginActivity.class);
        }
    }

    @Override
    public void onFailure(String message, int code, int tag)
    {
        fragment.progressDialog.dismiss();
        // Error code 20000 also opens MainActivity. The message toast shows either way.
        if(code == 20000)
            fragment.navigateTo(MainActivity.class);
        ToastUtil.showToast(fragment.getActivity(), message);
    }
}
