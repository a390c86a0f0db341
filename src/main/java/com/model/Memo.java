/*
 * Holds key, label and text strings with setters only; this class defines no getters.
 */
package com.model;

/** A coupon. */
public class Memo {

    private String key;
    private String label;
    private String text;

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setText(String text) {
        this.text = text;
    }
}
