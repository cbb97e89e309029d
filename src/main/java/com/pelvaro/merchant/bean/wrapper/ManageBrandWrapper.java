/*
 * Brand list reply; data is null when the key is missing, so check the result code before reading
 * it.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.Category;

import java.util.ArrayList;

/**
 * Carries a Category (brand) list as data; the getter returns the stored list itself.
 */
public class ManageBrandWrapper extends BaseWrapper {

    private ArrayList<Category> data;

    public ArrayList<Category> getData() {
        return data;
    }
}
