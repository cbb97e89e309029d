/*
 * Adds to what BaseWrapper holds a single BankAccount data field with a plain getter and setter.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.BankAccount;

public class AccountWrapper extends BaseWrapper {

    private BankAccount data;

    public BankAccount getData() {
        return data;
    }

    public void setData(BankAccount data) {
        this.data = data;
    }

}
