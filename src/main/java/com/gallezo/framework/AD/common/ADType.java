/*
 * Ad formats; toString returns the given text, which ADBase puts into bus events as ad_type.
 */
package com.gallezo.framework.AD.common;

public enum ADType {
    BANNER("BANNER"),

    REWARD("REWARD"),
    NATIVE("NATIVE"),
    SPLASH("SPLASH"),
    INTERSTITIAL("INTERSTITIAL"),

    FULLVIDEO("FULLVIDEO"),
    InterstitialFull("InterstitialFull");


    private final String text;

    ADType(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
