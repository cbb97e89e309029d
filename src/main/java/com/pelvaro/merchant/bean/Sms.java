package com.pelvaro.merchant.bean;

/**
 * Data of the SMS code reply. The reply carries nothing the app reads.
 */
public class Sms {
}
