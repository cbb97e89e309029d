/*
 * Parses the server's reply to a member deletion and reports it with a toast. Result code 1 means
 * success, after which the hosting ManageMemberActivity clears its member list and reloads it;
 * code 2 asks the user to log in, and any other code reports failure.
 */
package com.pelvaro.merchant.adapter;

import com.google.gson.Gson;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.activity.ManageMemberActivity;
import com.pelvaro.merchant.bean.wrapper.BaseWrapper;

class DeleteMemberCallback implements StringCallback {
    final ConfirmDeleteMemberListener parent;

    DeleteMemberCallback(ConfirmDeleteMemberListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String body, int code, int tag) {
        int status = new Gson().fromJson(body, BaseWrapper.class).getResultCode();
        if (status == 1) {
            ToastUtil.showToast(parent.listener.adapter.context, "删除店员成功");
            // The adapter's context must be a ManageMemberActivity, or this cast throws
            // ClassCastException.
            ManageMemberActivity activity = (ManageMemberActivity) parent.listener.adapter.context;
            activity.members.clear();
            activity.loadMembers();
            activity.memberAdapter.notifyDataSetChanged();
        } else if(status == 2){
            ToastUtil.showToast(parent.listener.adapter.context, "请先登陆");
        }else {
            ToastUtil.showToast(parent.listener.adapter.context, "删除店员失败");
        }
    }

    @Override
    public void onFailure(String message, int code, int tag) {
        // Request failures show the message supplied with the failure as is.
        ToastUtil.showToast(parent.listener.adapter.context, message);
    }
}
