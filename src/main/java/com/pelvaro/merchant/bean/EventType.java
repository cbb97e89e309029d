/*
 * Maps integer codes to event kinds. fromCode scans every constant and returns DEFAULT (code -1)
 * for any unmatched code; for example, fromCode(5) yields DEFAULT.
 */
package com.pelvaro.merchant.bean;

public enum EventType {

    SHOP_HOME(1),
    DEFAULT(-1);

    private int code;

    EventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static EventType fromCode(int code) {
        for (EventType type : EventType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return DEFAULT;
    }

}
