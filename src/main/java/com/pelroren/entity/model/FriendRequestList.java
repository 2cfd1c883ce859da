/*
 * Gson model of friend requests: a count from the key count and the entries from list, read
 * separately from each other.
 */
package com.pelroren.entity.model;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.FriendRequestEntity;
import java.util.ArrayList;

/**
 * 好友请求列表
 */
public class FriendRequestList extends DataItem {
    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public ArrayList<FriendRequestEntity> list;
}
