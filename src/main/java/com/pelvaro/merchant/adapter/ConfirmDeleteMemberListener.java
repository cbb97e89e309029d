/*
 * Sends the confirmed member deletion to the server through StoreMerchantManager, using the
 * member's merchant id and trimmed id; DeleteMemberCallback handles the reply.
 */
package com.pelvaro.merchant.adapter;

import android.content.DialogInterface;

import com.pelvaro.merchant.api.StoreMerchantManager;

class ConfirmDeleteMemberListener implements DialogInterface.OnClickListener {
    final DeleteMemberClickListener listener;

    ConfirmDeleteMemberListener(DeleteMemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new StoreMerchantManager().deleteStoreMerchant(listener.member.getMerchantId(), listener.member.getId().trim(), new DeleteMemberCallback(this));
    }
}
