/*
 * Holds a sign-in call's numeric state and message, under the same JSON keys that SimpleResp uses.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 签到的结果
 */
public class SignInResult extends DataItem {
    @SerializedName("state")
    public int state;
    @SerializedName("message")
    public String message;
}
