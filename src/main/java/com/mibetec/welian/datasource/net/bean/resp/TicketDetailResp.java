/*
 * Gathers a ticket page's data in one response: the activity id and several status fields, a QR
 * url, the full activity, sign-up info, a contact user, activity records, the ticket list and a
 * project.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.ActivityRecord;
import java.util.ArrayList;

/**
 * 票的详情
 */
public class TicketDetailResp extends DataItem {
    /**
     * The JSON key is activeid, the same name SignUpRepository.createOrder uses when it sends the
     * activity id.
     */
    @SerializedName("activeid")
    public int activityId;
    /**
     * status, subStatus and ticketStatus read three separate keys; statusDesc carries the text
     * sent with them.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("substatus")
    public int subStatus;
    @SerializedName("ticketstatus")
    public int ticketStatus;
    @SerializedName("statusdesc")
    public String statusDesc;
    @SerializedName("qrurl")
    public String qrUrl;
    @SerializedName("activity")
    public ActivityDetailResp activity;
    @SerializedName("signupinfo")
    public SignUpInfo signUpInfo;
    @SerializedName("contact")
    public UserEntity contact;
    @SerializedName("records")
    public ArrayList<ActivityRecord> records;
    @SerializedName("tickets")
    public ArrayList<OrderItemResp> tickets;
    @SerializedName("project")
    public ProjectEntity project;
}
