/*
 * Holds the data key as a Gson JsonElement tree, left unparsed so that callers choose its shape
 * later.
 */
package org.jalvedex.selfui.datasource.net.base;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

/**
 * 不关心数据类型的响应，数据体保持原样
 */
public class ApiResponse2 extends ResponseBase {
    @SerializedName("data")
    public JsonElement data;

    @Override
    public JsonElement getData() {
        return data;
    }
}
