/*
 * Adds to what BaseWrapper holds a data field with a PageInfo of CashRecord items, read and
 * written through plain accessors.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.CashRecord;
import com.pelvaro.merchant.bean.PageInfo;

public class CashRecordWrapper extends BaseWrapper {

    private PageInfo<CashRecord> data;

    public PageInfo<CashRecord> getData() {
        return data;
    }

    public void setData(PageInfo<CashRecord> data) {
        this.data = data;
    }

}
