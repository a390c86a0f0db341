/*
 * Describes a second-level category by id, image and name, and returns the name from `toString()`
 * so views that print objects show it.
 */
package com.model;

import java.io.Serializable;

/** A second-level category. */
public class SubCategory implements Serializable {

    private String id;
    private String img;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * `img` can be set, but this class has no getter for it.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Shown by list adapters and pickers. */
    @Override
    public String toString() {
        // Returns null while `setName` has not been called.
        return name;
    }
}
