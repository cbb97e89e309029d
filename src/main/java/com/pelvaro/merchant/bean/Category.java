/*
 * Brand entry parsed from the brand list; isSelect is the only field that can change after
 * parsing, since id and cnName have no setters.
 */
package com.pelvaro.merchant.bean;

/**
 * A tobacco brand. isSelect is 1 for the brand picked in the list and 0 otherwise; the
 * adapter reads and writes it directly.
 */
public class Category {

    private String id;
    private String cnName;
    public int isSelect;

    public String getId() {
        return id;
    }

    public String getCnName() {
        return cnName;
    }
}
