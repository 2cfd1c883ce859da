/*
 * Holds a numeric state and a message string; a missing key leaves 0 or null.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * A plain result: the state it leaves.
 */
public class SimpleResp extends DataItem {
    @SerializedName("state")
    public int state;
    @SerializedName("message")
    public String message;
}
