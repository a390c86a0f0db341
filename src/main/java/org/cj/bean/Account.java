package org.cj.bean;

import java.io.Serializable;

/**
 * The one account bean; shops, agents and areas (com.model.UserProfile) and some framework data
 * classes extend it. Its class name is used as an Intent and Bundle key.
 */
public class Account implements Serializable {

    /**
     * Starts as "", so getId is non-null unless setId(null) is called.
     */
    private String id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
