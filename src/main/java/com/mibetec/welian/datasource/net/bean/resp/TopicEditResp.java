/*
 * Holds what a topic edit returns: the topic's id and its background image string.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 话题编辑的结果
 */
public class TopicEditResp extends DataItem {
    @SerializedName("topicid")
    public int topicId;
    @SerializedName("backgroundimage")
    public String backgroundImage;
}
