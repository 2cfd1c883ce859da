/*
 * Gson model of a card's primary and secondary text lines, each a list of strings, null when its
 * key is absent.
 */
package com.pelroren.entity.feed;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 卡片的文字
 */
public class CardData extends DataItem {
    @SerializedName("primary")
    public ArrayList<String> primary;
    @SerializedName("secondary")
    public ArrayList<String> secondary;
}
