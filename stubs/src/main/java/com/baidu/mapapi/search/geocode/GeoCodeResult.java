// Stand-in for the Baidu map SDK: a forward geocode result; a() location, b() address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private final LatLng location;
    private final String address;

    GeoCodeResult(ERRORNO error, LatLng location, String address) {
        this.a = error;
        this.location = location;
        this.address = address;
    }

    public String getAddress() { return address; }
    public LatLng a() { return location; }
    public String b() { return address; }
}
