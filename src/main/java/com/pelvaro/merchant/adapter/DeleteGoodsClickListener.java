/*
 * Asks for confirmation before a goods line is removed from the order list: the dialog names the
 * goods, its confirm button hands off to ConfirmDeleteGoodsListener, and cancel only closes it.
 */
package com.pelvaro.merchant.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.pelvaro.merchant.bean.Goods;

class DeleteGoodsClickListener implements View.OnClickListener {
    final MenuGoodsAdapter adapter;
    final Goods goods;
    /**
     * Row index captured when the row was bound; the confirm handler removes by this index.
     */
    final int position;

    DeleteGoodsClickListener(MenuGoodsAdapter adapter,
                                    Goods goods,int position) {
        this.adapter = adapter;
        this.goods = goods;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(adapter.context)
                .setTitle("删除")
                .setMessage("确定要删除" + goods.getGoodsName() + "?")
                .setPositiveButton("确定", new ConfirmDeleteGoodsListener(this))
                .setNegativeButton("取消", null)
                .show();
    }
}
