/*
 * Wraps a single authInfo string read from the key authinfo.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * The authorisation request that binds a withdrawal account.
 */
public class PhoneVerifyResp extends DataItem {
    @SerializedName("authinfo")
    public String authInfo;
}
