/*
 * Describes a shop as a `UserProfile` whose `getKind()` answers "1". On top of the inherited
 * profile data it adds many sales, fee, coin, points, gift coupon and agent figures, all kept as
 * strings. Callers must parse them before doing any arithmetic. The nested `profile` category is
 * created eagerly, and the one-argument constructor builds a shop that is known only by its id.
 */
package com.model;

/** A shop; kind "1". */
public class Tariff extends UserProfile {

    /**
     * `todaySalesTotal` and `todayTrade` can be set, but this class has no getters that read them
     * back.
     */
    private String todaySalesTotal;
    /**
     * Every balance and total below is a `String`, exactly as it is stored, so comparisons or sums
     * need parsing first; a field that was never set is null, not "0".
     */
    private String coinBalance;
    private String giftCouponTotal;
    private String feeBalance;
    private String coinTotal;
    private String feeRechargeTotal;
    private String exchanged;
    private String pendingOrderCount;
    private String jifen;
    private String vip;
    private String currentPointsBalance;
    private String agentStatus;
    private String unpaidOrderCount;
    /**
     * `ownerName` has a getter, but nothing in this class assigns it, so on a new `Tariff` it
     * returns null.
     */
    private String ownerName;
    private String serviceTel;
    private String goodsPaymentTotal;
    private String pointsTotal;
    private String goodsPaymentBalance;
    /**
     * Eager default so `getProfile().getName()` does not throw on a new shop, although the name it
     * returns is still null.
     */
    private SubCategory profile = new SubCategory();
    /**
     * This shop's own `ratio` starts as null, unlike the "" default of `ratio` on an order.
     */
    private String ratio;
    private String rebate;
    private String agentName;
    private String currentCoinBalance;
    private String feeTradeTotal;
    private String pointsBalance;
    private String giftCouponBalance;
    private String todayTrade;
    private String feeTotal;
    private String agentId;

    /**
     * Leaves every field of this class null except `profile`, and keeps the defaults set in
     * `UserProfile`.
     */
    public Tariff() {
    }

    /** A shop known only by its id. */
    public Tariff(String id) {
        // `setId` is not declared here or in `UserProfile`, so it comes from `Account`; all other
        // fields keep their defaults.
        setId(id);
    }

    public void setTodaySalesTotal(String todaySalesTotal) {
        this.todaySalesTotal = todaySalesTotal;
    }

    public String getCoinBalance() {
        return coinBalance;
    }

    public void setCoinBalance(String coinBalance) {
        this.coinBalance = coinBalance;
    }

    public String getGiftCouponTotal() {
        return giftCouponTotal;
    }

    public void setGiftCouponTotal(String giftCouponTotal) {
        this.giftCouponTotal = giftCouponTotal;
    }

    public String getFeeBalance() {
        return feeBalance;
    }

    public void setFeeBalance(String feeBalance) {
        this.feeBalance = feeBalance;
    }

    public String getCoinTotal() {
        return coinTotal;
    }

    public void setCoinTotal(String coinTotal) {
        this.coinTotal = coinTotal;
    }

    public String getFeeRechargeTotal() {
        return feeRechargeTotal;
    }

    public void setFeeRechargeTotal(String feeRechargeTotal) {
        this.feeRechargeTotal = feeRechargeTotal;
    }

    public String getExchanged() {
        return exchanged;
    }

    public void setExchanged(String exchanged) {
        this.exchanged = exchanged;
    }

    public String getPendingOrderCount() {
        return pendingOrderCount;
    }

    public void setPendingOrderCount(String pendingOrderCount) {
        this.pendingOrderCount = pendingOrderCount;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getCurrentPointsBalance() {
        return currentPointsBalance;
    }

    public void setCurrentPointsBalance(String currentPointsBalance) {
        this.currentPointsBalance = currentPointsBalance;
    }

    public String getAgentStatus() {
        return agentStatus;
    }

    public void setAgentStatus(String agentStatus) {
        this.agentStatus = agentStatus;
    }

    public String getUnpaidOrderCount() {
        return unpaidOrderCount;
    }

    public void setUnpaidOrderCount(String unpaidOrderCount) {
        this.unpaidOrderCount = unpaidOrderCount;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getGoodsPaymentTotal() {
        return goodsPaymentTotal;
    }

    public void setGoodsPaymentTotal(String goodsPaymentTotal) {
        this.goodsPaymentTotal = goodsPaymentTotal;
    }

    public String getPointsTotal() {
        return pointsTotal;
    }

    public void setPointsTotal(String pointsTotal) {
        this.pointsTotal = pointsTotal;
    }

    public String getGoodsPaymentBalance() {
        return goodsPaymentBalance;
    }

    public void setGoodsPaymentBalance(String goodsPaymentBalance) {
        this.goodsPaymentBalance = goodsPaymentBalance;
    }

    public SubCategory getProfile() {
        return profile;
    }

    public void setProfile(SubCategory profile) {
        this.profile = profile;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getCurrentCoinBalance() {
        return currentCoinBalance;
    }

    public void setCurrentCoinBalance(String currentCoinBalance) {
        this.currentCoinBalance = currentCoinBalance;
    }

    public String getFeeTradeTotal() {
        return feeTradeTotal;
    }

    public void setFeeTradeTotal(String feeTradeTotal) {
        this.feeTradeTotal = feeTradeTotal;
    }

    public String getPointsBalance() {
        return pointsBalance;
    }

    public void setPointsBalance(String pointsBalance) {
        this.pointsBalance = pointsBalance;
    }

    public String getGiftCouponBalance() {
        return giftCouponBalance;
    }

    public void setGiftCouponBalance(String giftCouponBalance) {
        this.giftCouponBalance = giftCouponBalance;
    }

    public void setTodayTrade(String todayTrade) {
        this.todayTrade = todayTrade;
    }

    public String getFeeTotal() {
        return feeTotal;
    }

    public void setFeeTotal(String feeTotal) {
        this.feeTotal = feeTotal;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    /**
     * The constant "1" is the shop code from the `Typed` contract, so code that holds a
     * `UserProfile` can tell a shop apart by its kind.
     */
    @Override
    public String getKind() {
        return "1";
    }
}
