/*
 * Adds to what BaseWrapper holds one TradeDetail data field, read and written through plain
 * accessors.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.TradeDetail;

public class TradeDetailWrapper extends BaseWrapper {

    private TradeDetail data;

    public TradeDetail getData() {
        return data;
    }

    public void setData(TradeDetail data) {
        this.data = data;
    }

	
}
