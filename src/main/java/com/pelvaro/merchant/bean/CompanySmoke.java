/*
 * Serializable goods entry holding a chart type, goods id, name, picture list, price and record
 * id. All of them are kept as strings behind plain getters and setters with no checks, so any
 * value, null included, is stored as given.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;

public class CompanySmoke implements Serializable{
    private String goodsChartType;
    private String goodsId;
    private String goodsName;
    private String goodsPicList;
    private String id;

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    /**
     * Declared after its accessors. Java serialization matches fields by name, so its position
     * does not change the serialized form.
     */
    private String goodsPrice;

    public String getGoodsChartType() {
        return goodsChartType;
    }

    public void setGoodsChartType(String goodsChartType) {
        this.goodsChartType = goodsChartType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPicList() {
        return goodsPicList;
    }

    public void setGoodsPicList(String goodsPicList) {
        this.goodsPicList = goodsPicList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
