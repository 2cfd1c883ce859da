/*
 * Holds an operation's numeric state and message text, plus a promoter string, as Gson reads them
 * from the response.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 操作的结果
 */
public class ResultResp extends DataItem {
    @SerializedName("state")
    public int state;
    @SerializedName("message")
    public String message;
    @SerializedName("promoter")
    public String promoter;
}
