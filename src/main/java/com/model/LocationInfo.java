/*
 * Serializable place with province, city, district, address and distance as text, a point name,
 * and latitude and longitude as doubles. Every text field except poiName starts as an empty
 * string, so on a new instance they can be joined or shown without null checks.
 */
package com.model;

import java.io.Serializable;

/** A place: province, city, district, address text and coordinates. */
public class LocationInfo implements Serializable {

    private String address = "";
    private String city = "";
    private String distance = "";
    private String district = "";
    /**
     * Both coordinates default to 0.0, so an unset location reads as 0,0 rather than as missing.
     */
    private double latitude;
    private double longitude;
    /**
     * No setter and no default, so poiName is null unless serialization or reflection fills it.
     */
    private String poiName;
    private String province = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
