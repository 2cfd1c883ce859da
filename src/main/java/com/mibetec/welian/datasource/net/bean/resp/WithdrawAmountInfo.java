/*
 * Holds an amount and a fee as longs; Gson rejects a fractional number for either one.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 可提现金额
 */
public class WithdrawAmountInfo extends DataItem {
    @SerializedName("amount")
    public long amount;
    @SerializedName("fee")
    public long fee;
}
