/*
 * Scan-to-login state: the loginKey string, an int state code and the seconds left on the code.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 扫码登录
 */
public class LoginKeyInfo extends DataItem {
    @SerializedName("loginkey")
    public String loginKey;
    @SerializedName("state")
    public int state;
    /** Seconds left before the login code expires. */
    @SerializedName("expirein")
    public int expireIn;
}
