/*
 * Pairs a success flag with data of type T; Gson needs the full generic type to read data back.
 */
package com.mibetec.welian.datasource.web.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 回给网页的结果
 */
public class QYResp<T> extends DataItem {
    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public T data;
}
