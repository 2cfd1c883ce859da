/*
 * Paged response envelope read from status, extra and data; getData returns the typed PageData<T>
 * field directly, which may be null.
 */
package com.mibetec.welian.datasource.net.bean;

import com.google.gson.annotations.SerializedName;
import org.jalvedex.selfui.datasource.net.base.ResponseBase;

/**
 * 分页的接口响应
 */
public class PageResponse<T> extends ResponseBase {
    @SerializedName("status")
    public int status;
    @SerializedName("extra")
    public String extra;
    @SerializedName("data")
    public PageData<T> data;

    @Override
    public PageData<T> getData() {
        return data;
    }
}
