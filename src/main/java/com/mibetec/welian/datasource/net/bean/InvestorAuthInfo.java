/*
 * Gson-mapped investor authentication data. It combines status fields, profile text and investment
 * limits with lists of areas, industries, stages, cases and grades built from other bean types.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.resp.GradeItem;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import java.util.ArrayList;

/**
 * 投资人认证信息
 */
public class InvestorAuthInfo extends DataItem {
    /**
     * state and authStatus come from separate keys, state and authstatus, and are kept as two
     * fields.
     */
    @SerializedName("state")
    public int state;
    @SerializedName("authstatus")
    public int authStatus;
    @SerializedName("statusdesc")
    public String statusDesc;
    @SerializedName("failedreason")
    public String failedReason;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("enounce")
    public String enounce;
    @SerializedName("promoter")
    public String promoter;
    @SerializedName("couponphone")
    public String couponPhone;
    /**
     * The limits and money amounts arrive as strings, so they must be parsed before any numeric
     * comparison.
     */
    @SerializedName("limitmin")
    public String limitMin;
    @SerializedName("limitmax")
    public String limitMax;
    @SerializedName("minmoney")
    public String minMoney;
    @SerializedName("maxmoney")
    public String maxMoney;
    @SerializedName("areas")
    public ArrayList<CityEntity> areas;
    /**
     * The JSON key industrys fills investFields, so the field name differs from the server key.
     */
    @SerializedName("industrys")
    public ArrayList<IndustryEntity> investFields;
    @SerializedName("stages")
    public ArrayList<FinancingStage> stages;
    @SerializedName("instances")
    public ArrayList<GridItem> instances;
    @SerializedName("description")
    public String description;
    @SerializedName("grades")
    public ArrayList<GradeItem> grades;
}
