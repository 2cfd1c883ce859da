/*
 * Gson-mapped advertisement; ReportApi serialises it to JSON and stores it through
 * ConfigManager.insertAdvertisement.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 广告（启动页、动态列表）
 */
public class AdEntity extends DataItem {
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("adid")
    public int adId;
    @SerializedName("imageurl")
    public String imageUrl;
    @SerializedName("linkurl")
    public String linkUrl;
    /**
     * startTime and endTime are read as long numbers, unlike the string times in ActivityBaseResp.
     */
    @SerializedName("starttime")
    public long startTime;
    @SerializedName("endtime")
    public long endTime;
    @SerializedName("duration")
    public int duration;
}
