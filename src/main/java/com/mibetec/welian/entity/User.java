package com.mibetec.welian.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 用户
 */
public class User extends BaseUser {
    @SerializedName("position")
    public String position;
    @SerializedName("company")
    public String company;
    @SerializedName("investorauth")
    public int investorauth;
    @SerializedName("friendcount")
    public int friendcount;

    public int getFriendcount() {
        return friendcount;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }
}
