/*
 * Adds to what BaseWrapper holds one TradeTempId data field, read and written through plain
 * accessors.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.TradeTempId;

/**
 * 订单临时ID
 * 
 */
public class TradeTempIdWrapper extends BaseWrapper {

    private TradeTempId data;

    public TradeTempId getData() {
        return data;
    }

    public void setData(TradeTempId data) {
        this.data = data;
    }

}
