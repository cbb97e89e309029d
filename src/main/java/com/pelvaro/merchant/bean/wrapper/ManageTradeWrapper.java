/*
 * Adds to what BaseWrapper holds a data field with a PageInfo of TradeManage items, read and
 * written through a plain getter and setter.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.PageInfo;
import com.pelvaro.merchant.bean.TradeManage;

public class ManageTradeWrapper extends BaseWrapper {

    private PageInfo<TradeManage> data;

    public PageInfo<TradeManage> getData() {
        return data;
    }

    public void setData(PageInfo<TradeManage> data) {
        this.data = data;
    }

	
}
