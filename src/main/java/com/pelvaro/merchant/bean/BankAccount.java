/*
 * Read-only holder for the store's bank card as the server sends it; the fields are filled by
 * parsing, and there are no setters.
 */
package com.pelvaro.merchant.bean;

/**
 * The store's bank card: bank name, holder name and card number.
 */
public class BankAccount {

    private String accountBank;
    private String accountMan;
    private String accountNo;

    public String getAccountBank() {
        return accountBank;
    }

    public String getAccountMan() {
        return accountMan;
    }

    public String getAccountNo() {
        return accountNo;
    }
}
