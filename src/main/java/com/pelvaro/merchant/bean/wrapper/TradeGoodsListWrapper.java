/*
 * Barcode lookup reply; test "1".equals(exists) before reading data, which can be null when
 * nothing matched.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.Goods;

/**
 * Barcode lookup reply. exists is "1" when the barcode matched goods, which then come as data;
 * exists sits beside data at the top level, not inside it.
 */
public class TradeGoodsListWrapper extends BaseWrapper {

    private String exists;
    private Goods data;

    public String getExists() {
        return exists;
    }

    public Goods getData() {
        return data;
    }
}
