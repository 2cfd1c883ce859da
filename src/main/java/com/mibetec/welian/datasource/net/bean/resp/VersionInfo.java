/*
 * Holds the app's update information as read from JSON: a version name, several text fields, a
 * download url and a force-update number.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 版本更新信息
 */
public class VersionInfo extends DataItem {
    /**
     * type, state and their update-prefixed twins map different keys; Gson fills only those
     * present and leaves the rest at 0 or null, so check which ones the server sends.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("state")
    public int state;
    @SerializedName("updatetype")
    public int updateType;
    @SerializedName("updatestate")
    public int updateState;
    @SerializedName("updatestatus")
    public int updateStatus;
    @SerializedName("forceupdate")
    public int forceUpdate;
    @SerializedName("versionname")
    public String versionName;
    @SerializedName("content")
    public String content;
    @SerializedName("updatecontent")
    public String updateContent;
    @SerializedName("updateinfo")
    public String updateInfo;
    @SerializedName("downloadurl")
    public String downloadUrl;
}
