/*
 * Goods record with two uses: ORMLite maps it to the local Goods table for the scan history, and
 * the same class is parsed from server replies. Only amount, goodsPicList and barCode have
 * setters, so those are the only fields the client changes after a lookup.
 */
package com.pelvaro.merchant.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Goods as the barcode lookup and the order detail send them, and a row of the local scan
 * history. generatedId is the row key; id is the server's goods id. amount is an integer as text,
 * set by the client, and barCode is the scanned code. Order lists of Goods go into a Bundle, so it
 * is Serializable.
 */
@DatabaseTable(tableName = "Goods")
public class Goods implements Serializable {

    /**
     * ORMLite assigns this on insert, so it stays 0 on objects parsed from the server until they
     * are saved.
     */
    @DatabaseField(generatedId = true)
    private int generatedId;
    @DatabaseField
    private String id;
    @DatabaseField
    private String goodsName;
    /**
     * The price is text, such as "12.00"; parse it before any arithmetic.
     */
    @DatabaseField
    private String goodsPrice;
    /**
     * Kept as text: parse it as an integer before use, so an amount of "3" at a price of "12.00"
     * gives 36.00.
     */
    @DatabaseField
    private String amount;
    @DatabaseField
    private String goodsPicList;
    @DatabaseField
    private String barCode;

    public int getGeneratedId() {
        return generatedId;
    }

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGoodsPicList() {
        return goodsPicList;
    }

    public void setGoodsPicList(String goodsPicList) {
        this.goodsPicList = goodsPicList;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }
}
