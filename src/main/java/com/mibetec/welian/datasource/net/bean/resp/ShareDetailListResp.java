/*
 * Wraps a page of share view records: a count, the ShareDetailItem rows and a summary line.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 分享的查看记录
 */
public class ShareDetailListResp extends DataItem {
    /**
     * count is read from its own key, so nothing here keeps it equal to list.size().
     */
    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public ArrayList<ShareDetailItem> list;
    /** The line above the list, e.g. how many have looked. */
    @SerializedName("summary")
    public String summary;
}
