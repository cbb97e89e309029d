/*
 * Opens a message's URL in ProgressWebViewActivity when a row's link label is tapped.
 */
package com.pelvaro.merchant.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvaro.merchant.activity.ProgressWebViewActivity;

class MessageLinkListener implements View.OnClickListener {
    final int position;
    final MessageAdapter owner;

    MessageLinkListener(MessageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ProgressWebViewActivity.class);
        // The item is looked up by position only when tapped, so the URL comes from the adapter's
        // data at click time.
        intent.putExtra("extra:url", owner.getItem(position).getUrl());
        owner.context.startActivity(intent);
    }
}
