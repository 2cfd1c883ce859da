/*
 * Gson model holding only the type of page a card leads to.
 */
package com.pelroren.entity.feed;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 卡片指向的页面
 */
public class CardTarget extends DataItem {
    @SerializedName("type")
    public int type;
}
