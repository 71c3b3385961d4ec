/*
 * Carries one location fix: the coordinates plus city, city code and address, all set in the
 * constructor and with no setters. toString joins latitude and longitude with a comma and
 * separates the text fields with spaces; a null field prints as null.
 */
package com.amap.moudle;

/**
 * A location fix (GCJ-02).
 */
public class LocationBean {

    private double latitude;
    private double longitude;
    private String city;
    private String cityCode;
    private String address;

    public LocationBean(double latitude, double longitude, String city, String cityCode, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.cityCode = cityCode;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "LocationBean{" + latitude + "," + longitude + " " + city + " " + cityCode + " " + address + "}";
    }
}
