/*
 * Holds the single token string Gson reads from the token key of the response.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 融云的 token
 */
public class RongTokenResponse extends DataItem {
    @SerializedName("token")
    public String token;
}
