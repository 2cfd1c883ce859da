/*
 * Message in a project conversation, parsed by Gson; server fields sit beside fields with no key,
 * and two helpers turn the strings time and link into a number and a ConnectLink.
 */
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
    /**
     * localId, sendState, sendStatus and playState have no SerializedName, so no response key
     * fills them.
     */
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
    @SerializedName("time")
    public String time;
    @SerializedName("duration")
    public int duration;
    public int sendStatus;
    public int playState;
    @SerializedName("user")
    public UserEntity user;

    /**
     * time in milliseconds; 0 when it is missing or not a number.
     */
    public long getTimeMillis() {
        try {
            // The value is trimmed first, so " 1500 " gives 1500; null returns 0 without parsing,
            // and "12a" gives 0 through the caught exception.
            return time == null ? 0 : Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The link card that link holds as JSON, or null.
     */
    public ConnectLink getConnectLink() {
        if (link == null || link.trim().isEmpty()) {
            return null;
        }
        try {
            // A blank link returns null before parsing, and any RuntimeException from Gson on
            // malformed JSON also yields null; a new Gson is built per call.
            return new com.google.gson.Gson().fromJson(link, ConnectLink.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
