/*
 * Serializable binding with two NodeInfo ends, current and pending, plus remark, reject reason,
 * status, bind type and id as text. Both ends are created on construction, so a new Group never
 * returns null for either of them.
 */
package com.model;

import java.io.Serializable;

/** A binding: the current party and the pending one. */
public class Group implements Serializable {

    private NodeInfo pending = new NodeInfo();
    private String remark;
    private String rejectReason;
    private String status;
    private String bindType;
    private String id;
    private NodeInfo current = new NodeInfo();

    public NodeInfo getPending() {
        return pending;
    }

    /**
     * Replaces the whole pending end; passing null makes getPending return null from then on.
     */
    public void setPending(NodeInfo pending) {
        this.pending = pending;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * current has no setter, so in-process changes go through the returned object itself.
     */
    public NodeInfo getCurrent() {
        return current;
    }
}
