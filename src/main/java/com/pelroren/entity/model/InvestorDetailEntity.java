/*
 * Gson model pairing an integer status with the investor's details, read from the keys status and
 * investor.
 */
package com.pelroren.entity.model;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.resp.InvestorResp;

/**
 * 投资人详情
 */
public class InvestorDetailEntity extends DataItem {
    @SerializedName("status")
    public int status;
    @SerializedName("investor")
    public InvestorResp investor;
}
