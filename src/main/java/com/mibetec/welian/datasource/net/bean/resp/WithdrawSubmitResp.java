/*
 * Holds only the orderid key, kept as a String rather than a number.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * A submitted withdrawal: the order to show in the result screen.
 */
public class WithdrawSubmitResp extends DataItem {
    @SerializedName("orderid")
    public String orderId;
}
