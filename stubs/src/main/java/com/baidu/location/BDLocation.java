/*
 * Stand-in for Baidu location's result (com.baidu.location.BDLocation). A test or the start
 * builds one with the setters and hands it to LocationClient.setDeviceLocation.
 */
package com.baidu.location;

public class BDLocation {

    /** Location types as the SDK reports them: 61 GPS, 161 network; others are failures. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    /**
     * No setter fills province, district, country, street or streetNumber, so their getters always
     * return null here.
     */
    private String province;
    private String city;
    private String district;
    private String addrStr;
    private String country;
    private String street;
    private String streetNumber;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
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

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    /* The shrunk SDK's names, as the code calls them. */

    public double d() {
        return latitude;
    }

    public double e() {
        return longitude;
    }

    public String m() {
        return country;
    }

    public String n() {
        return city;
    }

    public String o() {
        return district;
    }

    public String q() {
        return street;
    }

    public String r() {
        return street;
    }

    public String s() {
        return streetNumber;
    }
}
