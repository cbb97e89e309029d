/*
 * Serializable snapshot of a store's dashboard figures: withdrawal amount, day amount, member
 * count, points, balance, today's deal count and orders waiting for delivery. All of them are
 * strings, so counts and money arrive as text. Any arithmetic or formatting needs parsing by the
 * caller, which must handle null or non-numeric text.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;

public class StoreStatistics implements Serializable{
    private String withdrawalAmount;
    /**
     * The field and both accessors use the spelling dayAmout. Renaming one without the others
     * breaks the getter/setter pairing and any name-based mapping.
     */
    private String dayAmout;
    private String memberNum;
    private String point;
    private String storeBalance;
    private String todayDealNum;
    private String waitDeliveryNum;

    public String getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(String withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    public String getDayAmout() {
        return dayAmout;
    }

    public void setDayAmout(String dayAmout) {
        this.dayAmout = dayAmout;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getStoreBalance() {
        return storeBalance;
    }

    public void setStoreBalance(String storeBalance) {
        this.storeBalance = storeBalance;
    }

    public String getTodayDealNum() {
        return todayDealNum;
    }

    public void setTodayDealNum(String todayDealNum) {
        this.todayDealNum = todayDealNum;
    }

    public String getWaitDeliveryNum() {
        return waitDeliveryNum;
    }

    public void setWaitDeliveryNum(String waitDeliveryNum) {
        this.waitDeliveryNum = waitDeliveryNum;
    }
}
