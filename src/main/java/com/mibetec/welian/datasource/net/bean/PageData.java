/*
 * One page of a paged list: list holds items of type T, page, size and total describe the page,
 * and lastPullTime is read as a long.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 分页的一页数据
 */
public class PageData<T> extends DataItem {
    @SerializedName("lastpulltime")
    public long lastPullTime;
    /**
     * list is not initialised, so it stays null when the JSON has no list key.
     */
    @SerializedName("list")
    public ArrayList<T> list;
    @SerializedName("page")
    public int page;
    @SerializedName("size")
    public int size;
    @SerializedName("total")
    public int total;
}
