package com.model;

import java.io.Serializable;

/** A member or party: id, name, phone (code), member code (tag). */
public class Badge implements Serializable {

    private String code = "";
    private String id = "";
    private String name = "";
    private String note;
    private String tag;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    /** Forgets the party before a new lookup. */
    public void clear() {
        code = null;
        id = "";
        name = null;
        note = null;
        tag = null;
        value = null;
    }
}
