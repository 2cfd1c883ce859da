/*
 * Created order: a payInfo string, a numeric orderId, and orderNo and ticketNo kept as strings.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 订单
 */
public class OrderResp extends DataItem {
    @SerializedName("payinfo")
    public String payInfo;
    @SerializedName("orderid")
    public int orderId;
    @SerializedName("orderno")
    public String orderNo;
    @SerializedName("ticketno")
    public String ticketNo;
}
