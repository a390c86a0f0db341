/*
 * Holds one notice's id, title, content and date as text, plus two int fields, read and type.
 * Unlike most models here it is not Serializable, so it can't be passed where Serializable is
 * required.
 */
package com.model;

/** A stored notice. */
public class Allowance {

    private String content;
    private String date;
    private String id;
    /**
     * Both ints start at 0 until they are set, and this class gives no meaning to any value.
     */
    private int read;
    private String title;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
