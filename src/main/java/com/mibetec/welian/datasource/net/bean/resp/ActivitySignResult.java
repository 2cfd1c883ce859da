/*
 * Gson-mapped result of an activity sign-in, combining state flags and sign data with the activity
 * itself and its ActivityRecord items.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.ActivityRecord;
import java.util.ArrayList;

/**
 * 活动签到的结果
 */
public class ActivitySignResult extends DataItem {
    @SerializedName("state")
    public int state;
    @SerializedName("signstatus")
    public int signStatus;
    @SerializedName("signdata")
    public String signData;
    /**
     * ticketId is an int here, while ActivityRecord reads ticketid as a String.
     */
    @SerializedName("ticketid")
    public int ticketId;
    @SerializedName("activity")
    public ActivityBaseResp activity;
    @SerializedName("items")
    public ArrayList<ActivityRecord> items;
}
