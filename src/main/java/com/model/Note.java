/*
 * Holds an id, a label and a text; label has a setter but no getter, and the class is not
 * Serializable.
 */
package com.model;

/** A promotion (activity). */
public class Note {

    private String id;
    private String label;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
