package com.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The logged-in user; kept in the key-value store. */
public class Order implements Serializable {

    private String address;
    private List<CompanyInfo> attachments = new ArrayList<CompanyInfo>();
    private String phone;
    private String nickname;
    private String id;
    private int index;
    private List<Tariff> items = new ArrayList<Tariff>();
    private String avatarUrl;
    private String owner;
    private int quantity;
    private int repeat;
    private List<PersonInfo> sections = new ArrayList<PersonInfo>();
    private Address settings;
    private String password;
    private String summary;
    private String title;
    private String token;
    private int total;
    private int type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<CompanyInfo> getAttachments() {
        return attachments;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<Tariff> getItems() {
        return items;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public List<PersonInfo> getSections() {
        return sections;
    }

    public Address getSettings() {
        return settings;
    }

    public void setSettings(Address settings) {
        this.settings = settings;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSummary() {
        return summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToken() {
        return token;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getType() {
        return type;
    }
}
