package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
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
    @DatabaseField(columnName = "is_readed")
    public int isReaded;
    @DatabaseField(columnName = "owner_user_id", foreign = true, foreignAutoRefresh = true)
    public UserEntity owner_user;
}
