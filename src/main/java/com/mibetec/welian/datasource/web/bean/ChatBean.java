/*
 * Carries the ids a page passes to open a chat: a target id and a group id, both strings.
 */
package com.mibetec.welian.datasource.web.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 网页请求打开聊天
 */
public class ChatBean extends DataItem {
    @SerializedName("targetid")
    public String targetId;
    @SerializedName("groupid")
    public String groupId;
}
