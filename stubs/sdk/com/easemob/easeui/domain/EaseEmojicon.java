/*
 * Stand-in for the chat UI kit (EaseUI), which can't be had here: a big expression offered by the
 * input menu, with the code a message carries for it and the name shown in its place.
 */
package com.easemob.easeui.domain;

public class EaseEmojicon {
    private final String identityCode;
    private final String name;

    public EaseEmojicon(String identityCode, String name) {
        this.identityCode = identityCode;
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getName() {
        return name;
    }
}
