/*
 * Shows a confirmation dialog before a member is deleted, naming the member by the real name
 * currently shown in the row. Confirming passes this listener to ConfirmDeleteMemberListener,
 * which reads the adapter and member from it.
 */
package com.pelvaro.merchant.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.pelvaro.merchant.bean.Member;

class DeleteMemberClickListener implements View.OnClickListener {
    final MemberAdapter adapter;
    final MemberAdapter.ViewHolder holder;
    final Member member;

    DeleteMemberClickListener(MemberAdapter adapter,
                              MemberAdapter.ViewHolder holder,
                              Member member) {
        this.adapter = adapter;
        this.holder = holder;
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(adapter.context)
                .setTitle("删除")
                .setMessage("确定要删除" + holder.realName.getText().toString() + "?")
                .setPositiveButton("确定", new ConfirmDeleteMemberListener(this))
                .setNegativeButton("取消", null)
                .show();
    }
}
