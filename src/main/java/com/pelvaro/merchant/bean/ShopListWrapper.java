package com.pelvaro.merchant.bean;

import com.pelvaro.merchant.bean.wrapper.BaseWrapper;

import java.util.ArrayList;

/**
 * Adds a list of StoreList entries as data on top of the fields of BaseWrapper.
 */
public class ShopListWrapper extends BaseWrapper{
    private ArrayList<StoreList> data;

    public ArrayList<StoreList> getData() {
        return data;
    }

    public void setData(ArrayList<StoreList> data) {
        this.data = data;
    }
}
