/*
 * Pairs two text values, alias and original, with a getter and a setter for each and no other
 * logic.
 */
package com.model;

/** Order counts for the badges. */
public class Alias {

    private String alias;
    private String original;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
