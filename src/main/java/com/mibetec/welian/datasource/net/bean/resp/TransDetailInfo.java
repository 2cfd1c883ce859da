/*
 * Holds account figures for transaction details: two url strings, a balance and a pending amount
 * as longs, and a numeric pay-password status.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 交易明细
 */
public class TransDetailInfo extends DataItem {
    @SerializedName("url")
    public String url;
    @SerializedName("transdetailurl")
    public String transDetailUrl;
    /**
     * As long fields, balance and pendingAmount make Gson fail on a fractional JSON number.
     */
    @SerializedName("balance")
    public long balance;
    @SerializedName("pendingamount")
    public long pendingAmount;
    @SerializedName("paypasswordstatus")
    public int payPasswordStatus;
}
