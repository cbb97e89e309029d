/*
 * Adds to what BaseWrapper holds one Sms data field, read and written through plain accessors.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.Sms;

/**
 * 短信的Wrapper
 * 
 */
public class SmsWrapper extends BaseWrapper {

    private Sms data;

    public Sms getData() {
        return data;
    }

    public void setData(Sms data) {
        this.data = data;
    }

}
