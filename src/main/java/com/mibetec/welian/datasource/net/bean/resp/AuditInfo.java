/*
 * Gson model for audit data: a list of title strings and an int state code, each read from its own
 * key.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 认证信息
 */
public class AuditInfo extends DataItem {
    @SerializedName("titles")
    public ArrayList<String> titles;
    @SerializedName("state")
    public int state;
}
