/*
 * Serializable user record with profile text, int status fields, a token, a password, an Address
 * reached through getSettings, and three lists: areas of CompanyInfo, shops of Tariff and agents
 * of PersonInfo. The lists are created empty and have no setters, and each getter returns the held
 * list, so adding to it changes this Order. summary, token and type have getters only, while id
 * and title have setters only.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The logged-in user; kept in the key-value store. */
public class Order implements Serializable {

    private String memberCode;
    private List<CompanyInfo> areas = new ArrayList<CompanyInfo>();
    private String phone;
    private String nickname;
    private String id;
    /**
     * bankStatus, sex, realNameStatus, total and type are ints that default to 0, so 0 also stands
     * for unset.
     */
    private int bankStatus;
    private List<Tariff> shops = new ArrayList<Tariff>();
    private String avatarUrl;
    private String realName;
    private int sex;
    private int realNameStatus;
    private List<PersonInfo> agents = new ArrayList<PersonInfo>();
    /**
     * Unlike the lists, settings starts null, so check getSettings before reading from it.
     */
    private Address settings;
    private String password;
    private String summary;
    private String title;
    private String token;
    private int total;
    private int type;

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    /**
     * A live list, not a copy: removing an area here removes it from this Order.
     */
    public List<CompanyInfo> getAreas() {
        return areas;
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

    public int getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(int bankStatus) {
        this.bankStatus = bankStatus;
    }

    public List<Tariff> getShops() {
        return shops;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public List<PersonInfo> getAgents() {
        return agents;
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
