/*
 * Prompt shown after feedback is sent: a title, an icon string and a nested TipInfo, all read by
 * Gson.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 反馈后的提示
 */
public class BpFeedbackResponse extends DataItem {
    @SerializedName("title")
    public String title;
    @SerializedName("icon")
    public String icon;
    @SerializedName("tip")
    public TipInfo tip;
}
