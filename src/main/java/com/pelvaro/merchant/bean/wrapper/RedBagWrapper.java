/*
 * Typed reply holding the red bag amount; parse the text before any arithmetic.
 */
package com.pelvaro.merchant.bean.wrapper;

/**
 * Red bag reply: data is the amount as text, such as "8.88".
 */
public class RedBagWrapper extends BaseWrapper {

    private String data;

    public String getData() {
        return data;
    }
}
