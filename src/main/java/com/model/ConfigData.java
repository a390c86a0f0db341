/*
 * Serializable bag of text settings: author, content, description, title and subtitle texts,
 * amounts, counts, limits, thresholds, a discount rate, an interval, a share link, a tag, a
 * source, a version code, and an int sort order. Nothing is checked or derived, and each accessor
 * reads or writes one field. Every numeric value except sortOrder is kept as a string, so callers
 * parse it and must expect null, which is the default for every field except shareLink and
 * sortOrder.
 */
package com.model;

import java.io.Serializable;

/** Wallet figures; also the recharge form and the withdraw config. */
public class ConfigData implements Serializable {

    private String author;
    private String content;
    private String description;
    /**
     * Rates, amounts and thresholds are text. A value such as "0.5" needs a parser such as
     * Double.parseDouble, which throws on null or on text that is not a number.
     */
    private String discountRate;
    private String intervalSeconds;
    private String keyword;
    private String maxAmount;
    private String maxCount;
    private String minAmount;
    private String pageLimit;
    private String pageSize;
    private String retryCount;
    private String scoreLimit;
    /**
     * Starts as an empty string and has no setter, so getShareLink returns "" until serialization
     * or reflection fills it.
     */
    private String shareLink = "";
    /**
     * Defaults to 0, so an unset sort order looks the same as an explicit 0.
     */
    private int sortOrder;
    private String source;
    private String subtitle;
    private String tag;
    private String thresholdHigh;
    private String thresholdLow;
    private String title;
    /**
     * The version code is text too; compare it as a number only after parsing, because as strings
     * "10" sorts before "9".
     */
    private String versionCode;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getIntervalSeconds() {
        return intervalSeconds;
    }

    public void setIntervalSeconds(String intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * minAmount, pageLimit, pageSize and retryCount have setters but no getters, so outside code
     * reads them only through serialization or reflection.
     */
    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setPageLimit(String pageLimit) {
        this.pageLimit = pageLimit;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRetryCount(String retryCount) {
        this.retryCount = retryCount;
    }

    public String getScoreLimit() {
        return scoreLimit;
    }

    public void setScoreLimit(String scoreLimit) {
        this.scoreLimit = scoreLimit;
    }

    public String getShareLink() {
        return shareLink;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getThresholdHigh() {
        return thresholdHigh;
    }

    public void setThresholdHigh(String thresholdHigh) {
        this.thresholdHigh = thresholdHigh;
    }

    public String getThresholdLow() {
        return thresholdLow;
    }

    public void setThresholdLow(String thresholdLow) {
        this.thresholdLow = thresholdLow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
