/*
 * Wraps the single investorauth status number that RadarResponse reads under its userinfo key.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 用户的状态
 */
public class RadarUserInfo extends DataItem {
    @SerializedName("investorauth")
    public int investorAuth;
}
