/*
 * Holds a person's sign-up details for an activity as Gson reads them: name, mobile, company and
 * position, a numeric status and count, and both a chat id and a group chat id.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 报名信息（及活动群聊）
 */
public class SignUpInfo extends DataItem {
    @SerializedName("company")
    public String company;
    @SerializedName("position")
    public String position;
    @SerializedName("status")
    public int status;
    @SerializedName("count")
    public int count;
    @SerializedName("chatid")
    public int chatId;
    @SerializedName("groupchatid")
    public int groupChatId;
    @SerializedName("name")
    public String name;
    @SerializedName("mobile")
    public String mobile;
}
