/*
 * Holds the image urls of a page and the one url marked as current.
 */
package com.mibetec.welian.datasource.web.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 网页中的图片列表
 */
public class PictureListBean extends DataItem {
    @SerializedName("currenturl")
    public String currentUrl;
    @SerializedName("urls")
    public ArrayList<String> urls;
}
