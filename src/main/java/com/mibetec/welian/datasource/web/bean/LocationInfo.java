/*
 * Holds a location exchanged with a web page: latitude and longitude as strings, plus city,
 * district, street, address and country text.
 */
package com.mibetec.welian.datasource.web.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 位置
 */
public class LocationInfo extends DataItem {
    /**
     * The coordinates stay strings, so any code that computes with them must parse them first.
     */
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("city")
    public String city;
    @SerializedName("district")
    public String district;
    @SerializedName("address")
    public String address;
    @SerializedName("street")
    public String street;
    @SerializedName("country")
    public String country;
}
