/*
 * Carries an action code from a web page and a target id kept as a string.
 */
package com.mibetec.welian.datasource.web.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 网页调用的动作
 */
public class ActionBean extends DataItem {
    @SerializedName("action")
    public int action;
    @SerializedName("targetid")
    public String targetId;
}
