/*
 * Wraps a single text string read from the JSON key text.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 文字
 */
public class TextItem extends DataItem {
    @SerializedName("text")
    public String text;
}
