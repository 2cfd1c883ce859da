/*
 * Carries a page title string under the key title.
 */
package com.mibetec.welian.datasource.web.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 网页标题
 */
public class TitleBean extends DataItem {
    @SerializedName("title")
    public String title;
}
