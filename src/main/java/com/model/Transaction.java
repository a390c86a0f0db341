/*
 * Describes one goods item as a serializable bean with prices, stock, limits, delivery and address
 * strings. It also holds a list of name/value `Item` entries, a list of string labels and a
 * `Container` comment summary. Those three collections are created per instance and have no
 * setters, so callers fill or read them in place through their getters. The nested types are
 * serializable as well, which lets a whole `Transaction` travel as an intent extra.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A goods item. */
public class Transaction implements Serializable {

    private String price;
    private String country;
    private String department;
    private String imageUrl;
    /**
     * Defaults to false; the getter is named `getEnabled` rather than `isEnabled`.
     */
    private boolean enabled;
    /**
     * Has no setter, so callers add to the list returned by `getEntries()`; every holder of that
     * reference sees the same list.
     */
    private List<Item> entries = new ArrayList<Item>();
    private String fax;
    /**
     * Created eagerly, so `getGroup().getItems()` is usable on a new item.
     */
    private Container group = new Container();
    private String id;
    /**
     * Like `entries`, this list has no setter and is changed in place.
     */
    private List<String> labels = new ArrayList<String>();
    /**
     * `price`, `specialPrice` and `oldPrice` are strings, so ordering them or computing a discount
     * requires parsing first.
     */
    private String specialPrice;
    private String limitCount;
    private String name;
    /**
     * `limitStart`, `limitEnd` and `limitCount` are stored as received, with no check that the
     * start comes before the end or that the count is numeric.
     */
    private String limitEnd;
    private String number;
    private String owner;
    private String oldPrice;
    private String stockCount;
    private String province;
    private String region;
    private String source;
    private String limitStart;
    private String street;
    private String target;
    private String deliveryTime;
    private String salesCount;
    private String zip;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * `country`, `department`, `owner`, `province`, `region`, `source`, `street`, `target` and
     * `zip` can be set, but this class has no getters that read them back.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Item> getEntries() {
        return entries;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public Container getGroup() {
        return group;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(String limitCount) {
        this.limitCount = limitCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLimitEnd() {
        return limitEnd;
    }

    public void setLimitEnd(String limitEnd) {
        this.limitEnd = limitEnd;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getStockCount() {
        return stockCount;
    }

    public void setStockCount(String stockCount) {
        this.stockCount = stockCount;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLimitStart() {
        return limitStart;
    }

    public void setLimitStart(String limitStart) {
        this.limitStart = limitStart;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /** A name/value entry: a spec or a comment tag. */
    public static class Item implements Serializable {

        /**
         * Both values are null until set; the same pair type serves the entries list and the
         * comment summary's items.
         */
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** The comment summary of a goods item. */
    public static class Container implements Serializable {

        /**
         * `items` has no setter and is filled through `getItems()`; `label` can be set, but this
         * class has no getter for it.
         */
        private List<Item> items = new ArrayList<Item>();
        private String label;

        public List<Item> getItems() {
            return items;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
