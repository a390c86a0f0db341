/*
 * Holds one shop order as a serializable bean of plain getters and setters, with no logic of its
 * own. Most values are kept as strings, `retries` is an int, the two people on the order are
 * `Badge` objects and the selling shop is a `Tariff`. A few fields start with non-null defaults,
 * and the rest stay null until a setter runs.
 */
package com.model;

import java.io.Serializable;

/** A shop order. */
public class Session implements Serializable {

    private String details;
    private String date;
    private String status;
    /**
     * `id`, `ratio` and `code` start as empty strings rather than null, so reading them on a fresh
     * order gives "" and string methods on them do not throw.
     */
    private String id = "";
    private String ratio = "";
    private String code = "";
    private String buyPoint;
    private String rejectFlag;
    /**
     * Created eagerly so `getRewardMember()` returns a usable `Badge` on a new order;
     * `setRewardMember(null)` is not guarded and would make the getter return null.
     */
    private Badge rewardMember = new Badge();
    private String remark;
    /**
     * The only primitive field; a new order starts at 0.
     */
    private int retries;
    private Badge buyer = new Badge();
    private String money;
    private String rewardMemberCode;
    /**
     * Defaults to "" like `id`, while `money` and `totalAmount` start as null, so callers must
     * handle both cases.
     */
    private String serviceFee = "";
    private String totalAmount;
    /**
     * Unlike `buyer` and `rewardMember`, `shop` has no default, so `getShop()` returns null until
     * `setShop` runs.
     */
    private Tariff shop;
    private String rewardFlag;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBuyPoint() {
        return buyPoint;
    }

    public void setBuyPoint(String buyPoint) {
        this.buyPoint = buyPoint;
    }

    public String getRejectFlag() {
        return rejectFlag;
    }

    public void setRejectFlag(String rejectFlag) {
        this.rejectFlag = rejectFlag;
    }

    public Badge getRewardMember() {
        return rewardMember;
    }

    public void setRewardMember(Badge rewardMember) {
        // Stores the passed reference itself, so later changes to that `Badge` object show through
        // `getRewardMember()`.
        this.rewardMember = rewardMember;
    }

    /**
     * `remark` can be set, but this class has no getter that reads it back.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public Badge getBuyer() {
        return buyer;
    }

    public void setBuyer(Badge buyer) {
        this.buyer = buyer;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRewardMemberCode() {
        return rewardMemberCode;
    }

    public void setRewardMemberCode(String rewardMemberCode) {
        this.rewardMemberCode = rewardMemberCode;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    /**
     * `totalAmount` likewise has a setter and no getter in this class.
     */
    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Tariff getShop() {
        return shop;
    }

    public void setShop(Tariff shop) {
        this.shop = shop;
    }

    public String getRewardFlag() {
        return rewardFlag;
    }

    public void setRewardFlag(String rewardFlag) {
        this.rewardFlag = rewardFlag;
    }
}
