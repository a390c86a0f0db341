package com.model;

import java.io.Serializable;

/** An agent or area in a binding, with its member. */
public class NodeInfo implements Serializable {

    private Badge children = new Badge();
    private String code;
    private String id;
    private String label;
    private String salesman;
    private String salesmanName;
    private String value;

    public Badge getChildren() {
        return children;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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
