/*
 * Serializable transfer record: id, remark, status, type, reject reason, and a secondary Badge for
 * the other party. The Badge is created with the Ledger, and resetSecondary replaces it with a new
 * one.
 */
package com.model;

import java.io.Serializable;

/** A transfer of a shop or agent to another member (the secondary party). */
public class Ledger implements Serializable {

    private String id;
    private String remark;
    private String status;
    private String type;
    private Badge secondary = new Badge();
    private String rejectReason;

    public Ledger() {
    }

    /**
     * Sets only id; the other text fields stay null.
     */
    public Ledger(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Badge getSecondary() {
        return secondary;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    /** Clears the other party after a cancel. */
    public void resetSecondary() {
        // A fresh Badge has empty phone, id and name, unlike Badge.clear, which leaves phone and
        // name null. Code that still holds the old Badge keeps its reference.
        secondary = new Badge();
    }
}
