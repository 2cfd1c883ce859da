/*
 * User shown with a piece of feedback, with a verified code, an investorAuth code and a nested
 * AuditInfo.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 反馈中的用户
 */
public class FeedbackUser extends DataItem {
    @SerializedName("verified")
    public int verified;
    @SerializedName("uid")
    public int userId;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("position")
    public String position;
    /**
     * The JSON key company is read into the field unit, so code looking for the company must use
     * unit.
     */
    @SerializedName("company")
    public String unit;
    @SerializedName("investorauth")
    public int investorAuth;
    @SerializedName("auditinfo")
    public AuditInfo auditInfo;
}
