/*
 * Gson-mapped basic activity data: identifiers, display text, place and times, signup counters and
 * states, and a nested status object.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 活动的基本信息
 */
public class ActivityBaseResp extends DataItem {
    /**
     * id and activityId come from different keys, id and activeid, and are kept as separate
     * fields.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("activeid")
    public int activityId;
    @SerializedName("cid")
    public int cid;
    @SerializedName("title")
    public String title;
    @SerializedName("logo")
    public String logo;
    @SerializedName("cover")
    public String cover;
    @SerializedName("location")
    public String location;
    @SerializedName("cityname")
    public String cityName;
    /**
     * startTime and endTime stay raw strings here, while AdEntity reads its times as long.
     */
    @SerializedName("starttime")
    public String startTime;
    @SerializedName("endtime")
    public String endTime;
    @SerializedName("status")
    public int status;
    @SerializedName("badgetype")
    public int badgeType;
    @SerializedName("joincount")
    public int joinCount;
    @SerializedName("limit")
    public int limit;
    @SerializedName("signupcount")
    public int signUpCount;
    /**
     * signUpState and signUpStatus are filled from the separate keys signupstate and signupstatus,
     * and both are kept.
     */
    @SerializedName("signupstate")
    public int signUpState;
    @SerializedName("signupstatus")
    public int signUpStatus;
    @SerializedName("tickettitle")
    public String ticketTitle;
    /**
     * info nests an ActivityStatusResp, which carries its own status and logo beside the ones on
     * this object.
     */
    @SerializedName("info")
    public ActivityStatusResp info;
}
