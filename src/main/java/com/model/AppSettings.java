package com.model;

/** Query and paging parameters of a list request. */
public class AppSettings {

    private static final int PAGE_SIZE = 10;

    private String switchFlag = "1";
    private boolean switchOn = true;
    private String buildNumber = "";
    private String channel = "";
    private String deviceModel = "";
    private String endpoint = "";
    private String keyword = "";
    private String latitude = "0.0";
    private String longitude = "0.0";
    private String networkType = "";
    private String sdkVersion = "";
    private String token;

    public String getBuildNumber() {
        return buildNumber;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Page size of every list request. */
    public int getPageSize() {
        return PAGE_SIZE;
    }

    /** One-based index of the first row wanted ("start_id"). */
    public String getSwitchFlag() {
        return switchFlag;
    }

    /** Back to the first page (refresh). */
    public void resetSwitchFlag() {
        switchFlag = "1";
        switchOn = true;
    }

    /** A later page starting at the given one-based index. */
    public void setSwitchFlag(String switchFlag) {
        this.switchFlag = switchFlag;
        switchOn = false;
    }

    /** True while the first page is asked for. */
    public boolean isSwitchOn() {
        return switchOn;
    }
}
