/*
 * Download details for a business plan: the BpFile (name and url) plus two separate link strings
 * from the keys readurl and readerurl.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * BP 下载信息
 */
public class BpDownloadInfo extends DataItem {
    @SerializedName("file")
    public BpFile file;
    @SerializedName("readurl")
    public String readUrl;
    @SerializedName("readerurl")
    public String readerUrl;
}
