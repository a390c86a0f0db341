/*
 * Serializable agent or area end of a binding with a member Badge, a code, an id, a name, salesman
 * fields and a value. The member is created with the node and has no setter, so it is never null
 * on a new instance.
 */
package com.model;

import java.io.Serializable;

/** An agent or area in a binding, with its member. */
public class NodeInfo implements Serializable {

    private Badge member = new Badge();
    private String code;
    private String id;
    private String name;
    /**
     * salesman has only a getter, while salesmanName and value have only setters.
     */
    private String salesman;
    private String salesmanName;
    private String value;

    public Badge getMember() {
        return member;
    }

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

    public String getSalesman() {
        return salesman;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
