/*
 * Member list reply; data stays null when the reply has no data key, so check it before iterating.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.Member;

import java.util.ArrayList;

/**
 * Carries the store's Member list as data; the getter returns the stored list itself.
 */
public class ManageMemberWrapper extends BaseWrapper {

    private ArrayList<Member> data;

    public ArrayList<Member> getData() {
        return data;
    }
}
