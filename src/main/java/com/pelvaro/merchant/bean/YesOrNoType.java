/*
 * Maps YES to 1 and NO to 0; isYes is true only for 1 or "1", false for null or empty text, and
 * throws on non-numeric text.
 */
package com.pelvaro.merchant.bean;

import android.text.TextUtils;

/**
 * 
 * 是否类型
 * 
 */
public enum YesOrNoType {
    YES(1), NO(0);

    private int value;

    private YesOrNoType(int v) {
        this.value = v;
    }

    public static final boolean isYes(String v) {
        return TextUtils.isEmpty(v) ? false : isYes(Integer.valueOf(v).intValue());
    }

    public static final boolean isYes(int v) {
        return YES.getValue() == v;
    }

    public int getValue() {
        return value;
    }
}
