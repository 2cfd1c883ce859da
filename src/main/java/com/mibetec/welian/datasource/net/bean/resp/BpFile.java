/*
 * Name and url of a business plan file; BpDownloadInfo nests one under the key file.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * BP 文件
 */
public class BpFile extends DataItem {
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
}
