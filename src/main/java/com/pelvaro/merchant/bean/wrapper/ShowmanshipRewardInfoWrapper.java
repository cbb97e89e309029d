/*
 * Adds to what BaseWrapper holds one ShowmanshipRewardInfo data field, read and written through a
 * plain getter and setter.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.ShowmanshipRewardInfo;

/**
 * 推广宝
 * 
 */
public class ShowmanshipRewardInfoWrapper extends BaseWrapper {

    private ShowmanshipRewardInfo data;

    public ShowmanshipRewardInfo getData() {
        return data;
    }

    public void setData(ShowmanshipRewardInfo data) {
        this.data = data;
    }

}
