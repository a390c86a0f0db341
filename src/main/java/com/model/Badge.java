/*
 * Serializable record of a party: phone, id, name, note, member code and value. phone, id and name
 * start as empty strings while note, memberCode and value start null; note has no getter and value
 * has no setter.
 */
package com.model;

import java.io.Serializable;

/** A member or party: id, name, phone, member code. */
public class Badge implements Serializable {

    private String phone = "";
    private String id = "";
    private String name = "";
    private String note;
    private String memberCode;
    private String value;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getValue() {
        return value;
    }

    /** Forgets the party before a new lookup. */
    public void clear() {
        // Only id goes back to an empty string. phone and name become null, unlike on a fresh
        // Badge, so callers must handle null after clear.
        phone = null;
        id = "";
        name = null;
        note = null;
        memberCode = null;
        value = null;
    }
}
