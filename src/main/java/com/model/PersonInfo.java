/*
 * Extends UserProfile with an agent's figures: balance, company name, fan count, monthly sales,
 * order, refund, return and ship counts, rating and status as text, a points flag, and an int
 * rank. getKind is fixed at "2" and overrides UserProfile, whatever the fields hold.
 */
package com.model;

/** An agent; kind "2". */
public class PersonInfo extends UserProfile {

    /**
     * Counts and money are strings, so a caller summing them must parse each one and expect null
     * until its setter runs.
     */
    private String balance;
    private String companyName;
    private String fansCount;
    private String monthlySales;
    private String orderCount;
    /**
     * pointsFlag has a setter but no getter.
     */
    private String pointsFlag;
    /**
     * The only numeric field; it defaults to 0.
     */
    private int rank;
    private String rating;
    private String refundCount;
    private String returnCount;
    private String shipCount;
    private String status;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getMonthlySales() {
        return monthlySales;
    }

    public void setMonthlySales(String monthlySales) {
        this.monthlySales = monthlySales;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setPointsFlag(String pointsFlag) {
        this.pointsFlag = pointsFlag;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(String refundCount) {
        this.refundCount = refundCount;
    }

    public String getReturnCount() {
        return returnCount;
    }

    public void setReturnCount(String returnCount) {
        this.returnCount = returnCount;
    }

    public String getShipCount() {
        return shipCount;
    }

    public void setShipCount(String shipCount) {
        this.shipCount = shipCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A constant "2" that depends on no field.
     */
    @Override
    public String getKind() {
        return "2";
    }
}
