/*
 * Ticket type within an order, with price as a double, an index, display texts, a status code and
 * count, total, participant and sold figures from the server.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 订单中的票种
 */
public class OrderItemResp extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("price")
    public double price;
    @SerializedName("index")
    public int index;
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("description")
    public String description;
    @SerializedName("status")
    public int status;
    @SerializedName("count")
    public int count;
    @SerializedName("total")
    public int total;
    /**
     * buyCount has no SerializedName, unlike count, total and sold, so it is not bound to a
     * response key and stays 0 unless code sets it.
     */
    public int buyCount;
    @SerializedName("participantscount")
    public int participantsCount;
    @SerializedName("sold")
    public int sold;
}
