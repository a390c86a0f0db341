package com.model;

/** Something that has a kind: "1" shop, "2" agent, "3" area. */
public interface Typed {

    /**
     * The kind is a String code, not a number. Implementations return constants, and callers
     * should compare them with equals.
     */
    String getKind();
}
