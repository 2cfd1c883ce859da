/*
 * Person found by a search, with the same profile fields as ConversationMember but a url and a
 * verified code in place of investorAuth.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 搜索到的人
 */
public class ConversationMemberBean extends DataItem {
    @SerializedName("uid")
    public int uid;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("company")
    public String company;
    @SerializedName("position")
    public String position;
    @SerializedName("url")
    public String url;
    @SerializedName("verified")
    public int verified;
}
