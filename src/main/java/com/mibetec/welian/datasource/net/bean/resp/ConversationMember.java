/*
 * Member of a conversation: uid, name, avatar, company, position and an investorAuth code read
 * from the key investorauth.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 对接的成员
 */
public class ConversationMember extends DataItem {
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
    @SerializedName("investorauth")
    public int investorAuth;
}
