// Stand-in for the Baidu map SDK: a reverse geocode result; a() address, b() location.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final String address;

    ReverseGeoCodeResult(ERRORNO error, LatLng location, String address) {
        this.a = error;
        this.location = location;
        this.address = address;
    }

    public String getAddress() { return address; }
    public String a() { return address; }
    public LatLng b() { return location; }
}
