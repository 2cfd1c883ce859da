// Stand-in for the Baidu map SDK: a marker icon, kept as the drawable resource it came from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
