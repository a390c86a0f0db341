package com.model;

import java.io.Serializable;

/** A transfer of a shop or agent to another member (the secondary party). */
public class Ledger implements Serializable {

    private String id;
    private String message;
    private String mode;
    private String name;
    private Badge secondary = new Badge();
    private String status;

    public Ledger() {
    }

    public Ledger(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Badge getSecondary() {
        return secondary;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** Clears the other party after a cancel. */
    public void resetSecondary() {
        secondary = new Badge();
    }
}
