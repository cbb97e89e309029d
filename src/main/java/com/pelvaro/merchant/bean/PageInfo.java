/*
 * Generic page of a paged list reply: results holds the items, and hasNext tells the caller
 * whether to ask for another page.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a paged list. hasNext is false on the last page, and also when the key is
 * absent.
 */
public class PageInfo<T> implements Serializable {

    /**
     * Null if the reply has no results key.
     */
    private ArrayList<T> results;
    private boolean hasNext;

    public ArrayList<T> getResults() {
        return results;
    }

    public boolean getHasNext() {
        return hasNext;
    }
}
