/*
 * Serializable first-level category with an id, an image, a name and a list of SubCategory
 * entries. The list is created empty and has no setter, so callers fill or read it through
 * getSubCategories, which returns the held list itself.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A first-level category. */
public class Category implements Serializable {

    private String id;
    private String img;
    private String name;
    private List<SubCategory> subCategories = new ArrayList<SubCategory>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }

    /** Shown by list adapters and pickers. */
    @Override
    public String toString() {
        // Returns null while name is unset.
        return name;
    }
}
