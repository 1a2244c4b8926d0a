/*
 * Ad lifecycle events; each toString returns the same text as the constant's name, which serves as
 * the key for script callbacks and goes into bus events.
 */
package com.gallezo.framework.AD.common;

public enum ADEventType {
    Show("Show"),
    Close("Close"),
    Loaded("Loaded"),
    Clicked("Clicked"),
    ShowFailed("ShowFailed"),
    LoadFailed("LoadFailed"),

    PlayVideoEnd("PlayVideoEnd"),
    PlayVideoStart("PlayVideoStart"),
    PlayVideoFailed("PlayVideoFailed"),

    Reward("Reward"), //回调奖励
    onAdRevenue("onAdRevenue");

    private final String text;

    ADEventType(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
