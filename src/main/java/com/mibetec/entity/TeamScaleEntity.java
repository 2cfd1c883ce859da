/*
 * Gson model that reads the JSON keys scaleid and scalename into id and name; name starts as an
 * empty string rather than null when the key is missing.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamScaleEntity implements Serializable {

    @SerializedName(value = "scaleid")
    public int id;

    @SerializedName(value = "scalename")
    public String name = "";
}
