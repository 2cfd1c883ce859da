/*
 * Gson model of an operation menu: a label text, an icon link and the list of options it offers.
 */
package com.pelroren.entity.feed;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 动态的操作菜单
 */
public class OperateInfo extends DataItem {
    @SerializedName("text")
    public String text;
    @SerializedName("iconurl")
    public String iconUrl;
    @SerializedName("options")
    public ArrayList<OperateOption> options;
}
