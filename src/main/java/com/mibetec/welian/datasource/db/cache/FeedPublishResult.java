package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 发布动态的结果
 */
public class FeedPublishResult extends DataItem {
    /**
     * Plain JSON result of a publish: the new feed's fid and the server's statusCode.
     */
    @SerializedName("fid")
    public int fid;
    @SerializedName("statuscode")
    public int statusCode;
}
