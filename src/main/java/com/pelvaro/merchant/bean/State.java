/*
 * Two-value flag that maps 1 to YES and 0 to NO. getState returns null for any other integer, for
 * example getState(2), so callers must check the result.
 */
package com.pelvaro.merchant.bean;

public enum State {

    YES(1), NO(0);

    private int value;

    State(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static State getState(int value) {
        for (State s : State.values()) {
            if (s.value == value) {
                return s;
            }
        }
        return null;
    }
}
