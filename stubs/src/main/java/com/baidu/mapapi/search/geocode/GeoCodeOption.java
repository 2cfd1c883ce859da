// Stand-in for the Baidu map SDK: a forward geocode query; a(city) and b(address) are obfuscated.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }

    public GeoCodeOption a(String city) {
        return city(city);
    }

    public GeoCodeOption b(String address) {
        return address(address);
    }
}
