/*
 * Extends UserProfile with an area's business details: revenue, license, contact, employee count,
 * fax, four image strings, industry, mobile, post code, tax rate, income and website, all kept as
 * text. getKind is fixed at "3" and overrides UserProfile. A nested Owner is created with each
 * instance and reached through getOwner. desc, the four images, isJifen and taxRate have setters
 * only, while contactName and locked have getters only.
 */
package com.model;

import java.io.Serializable;

/** An area; kind "3". */
public class CompanyInfo extends UserProfile {

    /**
     * Revenue, employee count, tax rate and today's income are stored as strings, so using one as
     * a number needs parsing and must allow for null.
     */
    private String annualRevenue;
    private String bizLicense;
    private String contactName;
    private String desc;
    private String employeeCount;
    private String fax;
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String industry;
    private String isJifen;
    /**
     * No setter, so it stays false unless serialization or reflection sets it.
     */
    private boolean locked;
    private String mobile;
    /**
     * Never null on a new instance, so getOwner() can be used without a null check; the owner's
     * birthday may still be null.
     */
    private Owner owner = new Owner();
    private String postCode;
    private String taxRate;
    private String todayIncome;
    private String website;

    public String getAnnualRevenue() {
        return annualRevenue;
    }

    public void setAnnualRevenue(String annualRevenue) {
        this.annualRevenue = annualRevenue;
    }

    public String getBizLicense() {
        return bizLicense;
    }

    public void setBizLicense(String bizLicense) {
        this.bizLicense = bizLicense;
    }

    public String getContactName() {
        return contactName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(String employeeCount) {
        this.employeeCount = employeeCount;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIsJifen(String isJifen) {
        this.isJifen = isJifen;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Owner getOwner() {
        return owner;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    @Override
    public String getKind() {
        // A constant that ignores every field value.
        return "3";
    }

    /** The area's owner. */
    public static class Owner implements Serializable {

        /**
         * Owner has no setter, so birthday stays null unless serialization or reflection fills it.
         */
        private String birthday;

        public String getBirthday() {
            return birthday;
        }
    }
}
