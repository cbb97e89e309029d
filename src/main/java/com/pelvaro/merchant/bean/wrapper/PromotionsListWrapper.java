/*
 * Promotion list reply; data is null if the reply leaves it out, so check it before use.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.Promotion;

import java.util.ArrayList;

/**
 * Carries a Promotion list as data; the getter returns the stored list itself.
 */
public class PromotionsListWrapper extends BaseWrapper {

    private ArrayList<Promotion> data;

    public ArrayList<Promotion> getData() {
        return data;
    }
}
