/*
 * Read-only record of one entry in the withdrawal history, filled by parsing; every field is text,
 * including the time.
 */
package com.pelvaro.merchant.bean;

/**
 * One withdrawal. status is "1" when it succeeded and "0" when it failed; amount is text.
 */
public class CashRecord {

    /**
     * Compare as strings, as in "1".equals(status); any value other than "1" or "0" matches
     * neither case.
     */
    private String status;
    private String accountNo;
    private String accountBank;
    private String time;
    private String amount;

    public String getStatus() {
        return status;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }
}
