/*
 * Immutable value: the title and the default flag are fixed by the constructor and only read
 * afterwards, so an entry never changes once it is in a list.
 */
package com.bravinex.video.bean;

/**
 * One clarity (bit rate) entry of the controller's list: the title shown and whether it is the
 * one selected at start.
 */
public class BitRateBean {
    private String title;
    private boolean isDefault;

    public BitRateBean(String title, boolean isDefault) {
        this.title = title;
        this.isDefault = isDefault;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
