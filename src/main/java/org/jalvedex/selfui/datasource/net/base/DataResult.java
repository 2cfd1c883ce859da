/*
 * Gson reads the data key into an ArrayList of T, beside count, status, extra, page and hasMore.
 * getData returns that list itself, or null when the key was absent.
 */
package org.jalvedex.selfui.datasource.net.base;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 数据体为列表的响应
 */
public class DataResult<T> extends PagedResult {
    @SerializedName("data")
    public ArrayList<T> data;
    public int count;
    /** The page's status and extra note, as the server sent them. */
    public int status;
    public String extra;
    /** The page number and whether more pages follow, for paged answers. */
    public int page;
    public boolean hasMore;

    @Override
    public ArrayList<T> getData() {
        return data;
    }
}
