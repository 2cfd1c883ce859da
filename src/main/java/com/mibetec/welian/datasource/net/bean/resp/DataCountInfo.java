/*
 * Reading statistics for a business plan: viewer count, two percentages, read time, a daily line
 * series of DayCountEntity and bar data of CityEntity.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.DayCountEntity;
import java.util.ArrayList;

/**
 * BP 的阅读数据
 */
public class DataCountInfo extends DataItem {
    @SerializedName("viewercount")
    public int viewerCount;
    @SerializedName("firstpercent")
    public int firstPercent;
    @SerializedName("secondpercent")
    public int secondPercent;
    /**
     * readTime is a long here, while BpFeedbackInfo keeps its readtime as a string.
     */
    @SerializedName("readtime")
    public long readTime;
    @SerializedName("linecount")
    public int lineCount;
    @SerializedName("linedata")
    public ArrayList<DayCountEntity> lineData;
    @SerializedName("bardata")
    public ArrayList<CityEntity> barData;
    @SerializedName("descriptionvisible")
    public int descriptionVisible;
}
