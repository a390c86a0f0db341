/*
 * Holds the profile data shared by kinds of account: contact details, images, area, location,
 * status strings and a few flags. It extends `Account` and leaves `getKind()` from `Typed` to
 * subclasses such as `Tariff`. The `clone()` method makes a shallow copy, so the nested area and
 * location objects are shared between the copy and the original.
 */
package com.model;

import org.cj.bean.Account;

/**
 * Abstract because `getKind()` is left to each subclass.
 */
public abstract class UserProfile extends Account implements Typed, Cloneable {

    /**
     * `address`, `avatarUrl`, `email`, `imageUrl` and `phone` start as "", while `name`, `code`
     * and other strings start as null.
     */
    private String address = "";
    private Badge area = new Badge();
    /**
     * Every new profile starts with `authStatus` "1" until a setter changes it.
     */
    private String authStatus = "1";
    private String avatarUrl = "";
    private String code;
    private String contactTel;
    private String description;
    /**
     * Starts false, and nothing in this class changes it, so `isDirty()` reports false unless a
     * subclass or other code sets it.
     */
    private boolean dirty;
    private String email = "";
    private String exchangeable;
    private String idCard;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String imageUrl = "";
    /**
     * `loaded` starts false and is changed only through `setLoaded`.
     */
    private boolean loaded;
    /**
     * Created eagerly, like `area`, so `getLocation()` is non-null on a new profile.
     */
    private LocationInfo location = new LocationInfo();
    private String name;
    /**
     * A new profile counts as the owner's own (true) until `setOwner(false)` is called.
     */
    private boolean owner = true;
    private String pendingReward;
    private String phone = "";
    private String remark;
    private String summary;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Badge getArea() {
        return area;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDirty() {
        return dirty;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExchangeable() {
        return exchangeable;
    }

    public void setExchangeable(String exchangeable) {
        this.exchangeable = exchangeable;
    }

    public String getIdCard() {
        return idCard;
    }

    /**
     * `image1` to `image4` and `summary` can be set, but this class has no getters that read them
     * back.
     */
    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public LocationInfo getLocation() {
        return location;
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public String getPendingReward() {
        return pendingReward;
    }

    public void setPendingReward(String pendingReward) {
        this.pendingReward = pendingReward;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** Shallow copy; callers edit the copy with top-level setters only. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy shares the `area` `Badge` and the `LocationInfo` object with the original, so
        // changing them through a getter changes both; only top-level setters change the copy
        // alone.
        return super.clone();
    }
}
