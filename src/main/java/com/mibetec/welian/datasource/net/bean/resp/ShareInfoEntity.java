/*
 * Holds the settings of a share link: its id, title and url, numeric visibility and password
 * types, the password string, and an expiry time kept as the string sent.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 分享的设置
 */
public class ShareInfoEntity extends DataItem {
    @SerializedName("shareid")
    public int shareId;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("visibilitytype")
    public int visibilityType;
    @SerializedName("passwordtype")
    public int passwordType;
    @SerializedName("password")
    public String password;
    @SerializedName("expiretime")
    public String expireTime;
}
