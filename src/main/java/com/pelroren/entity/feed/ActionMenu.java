/*
 * Gson model of a feed's menu: a list of options read from the JSON key items.
 */
package com.pelroren.entity.feed;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 动态的菜单
 */
public class ActionMenu extends DataItem {
    @SerializedName("items")
    public ArrayList<OperateOption> items;
}
