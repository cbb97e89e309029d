/*
 * Settable statistics row: the period label and both amounts are text, so any sum needs parsing
 * first.
 */
package com.pelvaro.merchant.bean;

/**
 * One row of the sales statistics: a period with its tobacco and other amounts as text.
 */
public class StatisticsMain {

    private String time;
    /**
     * Text such as "120.50"; parse it and otherAmount before adding them into a total.
     */
    private String tobaccoAmount;
    private String otherAmount;
    /**
     * Has no getter here; it is written only through setType.
     */
    private String type;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTobaccoAmount() {
        return tobaccoAmount;
    }

    public void setTobaccoAmount(String tobaccoAmount) {
        this.tobaccoAmount = tobaccoAmount;
    }

    public String getOtherAmount() {
        return otherAmount;
    }

    public void setOtherAmount(String otherAmount) {
        this.otherAmount = otherAmount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
