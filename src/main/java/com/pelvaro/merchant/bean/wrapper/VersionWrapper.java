/*
 * Typed version-check reply; callers must null-check data before reading its fields.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.Version;

/**
 * Carries the newest app Version as data; it is null when the server sends none.
 */
public class VersionWrapper extends BaseWrapper {

    private Version data;

    public Version getData() {
        return data;
    }
}
