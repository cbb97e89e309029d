/*
 * Handles the goods response for the category tapped in TobaccoListTarFragment. It parses the body
 * with Gson, closes the loading dialog when type is 0 and passes the goods to showChildren. It
 * then counts the checked goods into the fragment's checkedCount and shows that number in
 * countText.
 */
package com.pelvaro.merchant.fragment;

import com.cydavio.library.http.callback.StringCallback;
import com.google.gson.Gson;
import com.pelvaro.merchant.activity.MainActivity;
import com.pelvaro.merchant.bean.CategoryChild;
import com.pelvaro.merchant.bean.wrapper.ManageBrandChildWrapper;

class GoodsListCallback implements StringCallback
{
    final TobaccoListTarFragment fragment;

    GoodsListCallback(TobaccoListTarFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String body, int code, int tag)
    {
        ManageBrandChildWrapper wrapper = new Gson().fromJson(body, ManageBrandChildWrapper.class);
        if(fragment.type == 0){
            fragment.loadingDialog.dismiss();
        }
        if(wrapper.getResultCode() == 1)
        {
            fragment.showChildren(wrapper.getData());
            // Counts up from the current value. onItemClick sets checkedCount to 0 before the
            // request, so five goods with two marked "1" give 2.
            for(CategoryChild categoryChild : wrapper.getData()){
                if(categoryChild.getCheckStatus().equals("1"))
                    fragment.checkedCount++;
            }
            fragment.countText.setText("" + fragment.checkedCount);
        } else{
            // Code 2 shows a login prompt; other codes leave the screen as it was apart from the
            // dialog.
            if(wrapper.getResultCode() == 2)
            {
                fragment.toast.show("请先登录", 2);
            }
        }
    }

    @Override
    public void onFailure(String message, int code, int tag)
    {
        if(fragment.type == 0){
            fragment.loadingDialog.dismiss();
        }
        // Code 20000 opens MainActivity. The message toast shows in every case.
        if(code == 20000)
            fragment.navigateTo(MainActivity.class);
        fragment.toast.show(message, 2);
    }
}
