/*
 * Gson-mapped project inbox filter: a condition type and the list of string values chosen for it.
 */
package com.mibetec.welian.datasource.net.bean.req;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 项目收件箱的筛选
 */
public class InboxFilter extends DataItem {
    @SerializedName("type")
    public int type;
    @SerializedName("values")
    public ArrayList<String> values;
}
