/*
 * Information on the newest version, parsed from the version reply, with a download address and
 * the update text.
 */
package com.pelvaro.merchant.bean;

/**
 * The newest app version. lastVersion is its versionCode; minVersion is passed on as the
 * forced-update code and is read directly.
 */
public class Version {

    /**
     * Compare it with the installed versionCode: a lastVersion of 12 against an installed 11 means
     * a newer build exists.
     */
    private int lastVersion;
    private String lastVersionName;
    public int minVersion;
    private String updateUrl;
    private String updateContext;

    public int getLastVersion() {
        return lastVersion;
    }

    public String getLastVersionName() {
        return lastVersionName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateContext() {
        return updateContext;
    }
}
