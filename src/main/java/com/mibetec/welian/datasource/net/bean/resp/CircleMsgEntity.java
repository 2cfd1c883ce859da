/*
 * Message from a circle: a title, the CircleInfo it belongs to and the sending UserEntity, each
 * parsed from its own key.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * 圈子消息
 */
public class CircleMsgEntity extends DataItem {
    @SerializedName("title")
    public String title;
    @SerializedName("circle")
    public CircleInfo circle;
    @SerializedName("sender")
    public UserEntity sender;
}
