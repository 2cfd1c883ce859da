/*
 * Response to a business plan upload: the stored BPEntity plus a url string and an email string,
 * each mapped by Gson from its key.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * BP 上传
 */
public class BPUploadResp extends DataItem {
    @SerializedName("bp")
    public BPEntity bp;
    @SerializedName("url")
    public String url;
    @SerializedName("email")
    public String email;
}
