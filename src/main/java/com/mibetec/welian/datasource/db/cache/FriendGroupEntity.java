package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 好友的好友（分组）
 */
public class FriendGroupEntity extends DataItem {
    /**
     * count is its own JSON value and is not kept in step with the size of list by this class.
     */
    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public ArrayList<FriendEntity> list;
}
