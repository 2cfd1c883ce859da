/*
 * A system push message row in systemPushMsg, keyed by the server's message id rather than a
 * generated one, so each msgid maps to one row. It is filled either by Gson or by the converting
 * constructor from a SystemPushMessage. isReaded is a local read flag. owner_user is a foreign
 * column that stores the owning user's uid and reloads that user on every read.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.rongcloud.SystemPushMessage;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 系统推送消息
 */
@DatabaseTable(tableName = "systemPushMsg")
public class SystemPushMsgEntity extends DataItem {
    @SerializedName("id")
    @DatabaseField(id = true)
    public int id;
    @SerializedName("type")
    @DatabaseField
    public int type;
    @SerializedName("viewtype")
    @DatabaseField(columnName = "viewType")
    public int viewType;
    @SerializedName("wl_info")
    @DatabaseField(columnName = "wl_info")
    public String wl_info;
    @SerializedName("msg")
    @DatabaseField
    public String msg;
    @SerializedName("uid")
    @DatabaseField
    public int uid;
    @SerializedName("name")
    @DatabaseField
    public String name;
    @SerializedName("avatar")
    @DatabaseField
    public String avatar;
    @SerializedName("time")
    @DatabaseField
    public String time;
    @SerializedName("rongid")
    @DatabaseField
    public int rongid;
    /**
     * 0 means unread; the converting constructor always starts a message at 0.
     */
    @DatabaseField(columnName = "is_readed")
    public int isReaded;
    @DatabaseField(columnName = "owner_user_id", foreign = true, foreignAutoRefresh = true)
    public UserEntity owner_user;

    /**
     * ORMLite and Gson both build instances through this no-argument constructor.
     */
    public SystemPushMsgEntity() {
    }

    /**
     * 把系统推送消息转存到本地: the current user owns it and it starts unread. A message without a
     * user leaves uid, name and avatar empty.
     */
    public SystemPushMsgEntity(SystemPushMessage message, int rongid) {
        // A null message leaves every field at its default, with id 0, owner null and rongid 0.
        if (message != null) {
            this.id = message.msgid;
            this.isReaded = 0;
            this.msg = message.msg;
            // With no application instance the owner stays null, and the row is then saved with an
            // empty owner_user_id.
            this.owner_user = MyApplication.getInstance() == null ? null : MyApplication.getInstance().getUserDetail();
            this.time = message.created;
            this.type = message.type;
            this.viewType = message.viewType;
            this.wl_info = message.wl_info;
            if (message.user != null) {
                this.uid = message.user.uid;
                this.name = message.user.name;
                this.avatar = message.user.avatar;
            }
            // rongid comes from the caller, not from the message.
            this.rongid = rongid;
        }
    }
}
