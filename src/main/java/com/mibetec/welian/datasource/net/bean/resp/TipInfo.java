/*
 * Holds a tip's numeric type and its text as a list of separate lines.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 提示
 */
public class TipInfo extends DataItem {
    @SerializedName("type")
    public int type;
    @SerializedName("lines")
    public ArrayList<String> lines;
}
