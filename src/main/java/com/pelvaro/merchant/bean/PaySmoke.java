package com.pelvaro.merchant.bean;

import java.io.Serializable;

/**
 * Item of PayOrderMsg. Nothing reads its fields; it is Serializable so that PayOrderMsg can
 * serialize its item list.
 */
public class PaySmoke implements Serializable {
}
