package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * 项目对接中的消息
 */
public class ChatMessage extends DataItem {
    @SerializedName("id")
    public int id;
    public int localId;
    public int sendState;
    @SerializedName("status")
    public int status;
    @SerializedName("msgid")
    public int msgId;
    @SerializedName("type")
    public int type;
    @SerializedName("content")
    public String content;
    @SerializedName("link")
    public String link;
    @SerializedName("time")
    public String time;
    @SerializedName("duration")
    public int duration;
    public int sendStatus;
    public int playState;
    @SerializedName("user")
    public UserEntity user;
}
