/*
 * Mutable state of one registration photo slot: whether a photo is chosen, its slot number, its
 * name and a state text.
 */
package com.pelvaro.merchant.bean;

/**
 * One photo the store registration needs. set turns true once the photo is chosen; type
 * 1 to 5 is its place in the list.
 */
public class UploadPicInfo {

    /**
     * Starts false, Java's default, until setSet(true) marks the slot as chosen.
     */
    private boolean set;
    private int type;
    private String name;
    private String state;

    public boolean isSet() {
        return set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }
}
