/*
 * Plain holder pairing a display name with the sort letter string that PinyinComparator compares;
 * both fields stay null until set.
 */
package com.pelvaro.merchant.sortpinyin;

/**
 * @Description 排序显示的名字
 */
public class SortModel {
    private String name;//显示的数据
    private String sortLetters;//显示数据拼音的首字母

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
