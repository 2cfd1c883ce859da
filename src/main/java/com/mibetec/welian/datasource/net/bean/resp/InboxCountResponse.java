/*
 * Totals and unread counts for the project inbox and for investor feedback; total and unread are
 * separate server values and are not checked against each other.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 项目收件箱与投资人反馈的数量
 */
public class InboxCountResponse extends DataItem {
    @SerializedName("projectinboxtotal")
    public int projectInboxTotal;
    @SerializedName("projectinboxunread")
    public int projectInboxUnread;
    @SerializedName("investorfeedbacktotal")
    public int investorFeedbackTotal;
    @SerializedName("investorfeedbackunread")
    public int investorFeedbackUnread;
}
