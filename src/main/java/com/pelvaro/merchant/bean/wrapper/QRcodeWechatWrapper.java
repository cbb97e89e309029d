/*
 * Typed reply whose text payload becomes a QR image, with the status fields it inherits.
 */
package com.pelvaro.merchant.bean.wrapper;

/**
 * Store QR reply: data is the text to encode into the QR code.
 */
public class QRcodeWechatWrapper extends BaseWrapper {

    private String data;

    public String getData() {
        return data;
    }
}
