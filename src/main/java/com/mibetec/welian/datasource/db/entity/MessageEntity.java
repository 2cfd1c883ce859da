/*
 * One chat message row in chat_message, which Gson can fill from JSON; unlike the other entities,
 * its key comes from the data rather than from the database.
 */
package com.mibetec.welian.datasource.db.entity;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * 聊天消息
 */
@DatabaseTable(tableName = "chat_message")
public class MessageEntity extends DataItem {
    /**
     * The caller sets this primary key and the database does not generate it, so two messages with
     * the same msgId cannot be stored as separate rows.
     */
    @SerializedName("msgid")
    @DatabaseField(id = true)
    public int msgId;
    @SerializedName("senderid")
    @DatabaseField
    public int senderId;
    @SerializedName("receiverid")
    @DatabaseField
    public int receiverId;
    @SerializedName("loginuid")
    @DatabaseField
    public int loginUid;
    @SerializedName("content")
    @DatabaseField
    public String content;
    @SerializedName("time")
    @DatabaseField
    public Date time;
    @SerializedName("othertypecontent")
    @DatabaseField
    public String otherTypeContent;
}
