/*
 * Describes one person who signed up, as Gson reads it: name, avatar, company and position, plus
 * the investorauth and verified numbers.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 报名的人
 */
public class SignUperResp extends DataItem {
    /**
     * uid and userId map the distinct keys uid and userid, so one of them stays 0 when the server
     * sends only the other.
     */
    @SerializedName("uid")
    public int uid;
    @SerializedName("userid")
    public int userId;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("company")
    public String company;
    @SerializedName("position")
    public String position;
    @SerializedName("investorauth")
    public int investorauth;
    @SerializedName("verified")
    public int verified;
}
