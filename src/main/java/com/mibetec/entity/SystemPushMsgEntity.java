/*
 * Maps one locally stored system push message to the ORMLite table "systemPushMsg", with the
 * column names kept as constants so the annotations and any query code share one spelling. The
 * converting constructor copies a received SystemPushMessage into the columns, marks it unread,
 * ties it to the current user through a foreign key and keeps the rongid as text. The no-argument
 * constructor lets ORMLite create instances when it reads rows back, and the getters and setters
 * give plain access to the public fields.
 */
package com.mibetec.entity;

import com.mibetec.welian.MyApplication;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.braberia.manager.SystemPushMessage;

import java.io.Serializable;

@DatabaseTable(tableName = SystemPushMsgEntity.TABLE_NAME)
public class SystemPushMsgEntity implements Serializable {

    private static final long serialVersionUID = -5107509341530120786L;

    public static final String TABLE_NAME = "systemPushMsg";
    
    public static final String COL_ID = "id";
    public static final String COL_TYPE = "type";//消息类型
    public static final String COL_WL_INFO = "wl_info";
    public static final String COL_MSG = "msg";//消息
    public static final String COL_USER = "user_id";
    public static final String COL_IS_READED = "is_readed";
    public static final String COL_OWNER_USER = "owner_user_id";
    public static final String COL_TIME = "time";
    public static final String COL_RONGID = "rongid";
    public static final String COL_VIEWTYPE = "viewType";
    public static final String COL_UID = "uid";
    public static final String COL_NAME = "name";
    public static final String COL_AVATAR = "avatar";

    /**
     * The message id from the push is the primary key, so two entities built from the same msgId
     * refer to the same row.
     */
    @DatabaseField(columnName = COL_ID,id = true)
    public int id;//消息的id

    @DatabaseField(columnName = COL_TYPE, canBeNull = true)
    public int type;

    @DatabaseField(columnName = COL_VIEWTYPE)
    public int viewType;

    @DatabaseField(columnName = COL_WL_INFO, canBeNull = true)
    public String wl_info;

    @DatabaseField(columnName = COL_MSG)
    public String msg;

    @DatabaseField(columnName = COL_UID)
    public int uid;

    @DatabaseField(columnName = COL_NAME)
    public String name;

    @DatabaseField(columnName = COL_AVATAR)
    public String avatar;

    /**
     * Declared foreign, so only the owner's id goes into owner_user_id; on load, ORMLite fills
     * just that id in the UserInfo unless it is refreshed.
     */
    @DatabaseField(columnName = COL_OWNER_USER, canBeNull = true, foreign = true)
    public UserInfo owner_user;

    /**
     * Read flag kept as an int; the converting constructor starts every new message at 0.
     */
    @DatabaseField(columnName = COL_IS_READED,canBeNull = true)
    public int isReaded;

    @DatabaseField(columnName = COL_TIME, canBeNull = true)
    public String time;

    /**
     * Kept as text even though the constructor receives an int.
     */
    @DatabaseField(columnName = COL_RONGID, canBeNull = true)
    public String rongid;

    /**
     * ORMLite needs a no-argument constructor to build objects from query results.
     */
    public SystemPushMsgEntity() {

    }

    /**
     * 把系统推送消息转存到本地
     *
     * @param systemPushMessage 系统推送消息
     * @param rongid            融云ID
     */
    public SystemPushMsgEntity(SystemPushMessage systemPushMessage, int rongid) {
        // With a null message no setter runs, so the ints stay 0 and the strings and owner stay
        // null.
        if (null != systemPushMessage) {
            this.setId(systemPushMessage.getMsgId());
            this.setIsReaded(0);
            this.setMsg(systemPushMessage.getMsg());
            // The owner is whoever is the current user at construction time, which scopes the
            // stored message to that account.
            this.setOwner_user(MyApplication.getInstance().getCurrentUser());
            this.setTime(systemPushMessage.getCreated());
            this.setType(systemPushMessage.getType());
            this.setViewType(systemPushMessage.getViewType());
            this.setWl_info(systemPushMessage.getWlInfo());

            // The sender block is optional; when it is missing, uid stays 0 and name and avatar
            // stay null.
            if (systemPushMessage.getUser() != null) {
                this.setUid(systemPushMessage.getUser().getUid());
                this.setName(systemPushMessage.getUser().getName());
                this.setAvatar(systemPushMessage.getUser().getAvatar());
            }
            this.setTime(systemPushMessage.getCreated());
            // Concatenation turns the int into its decimal text, for example 12 becomes "12".
            this.setRongid("" + rongid);
        }
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getWl_info() {
        return this.wl_info;
    }

    public void setWl_info(String wl_info) {
        this.wl_info = wl_info;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIsReaded() {
        return this.isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public UserInfo getOwner_user() {
        return this.owner_user;
    }

    public void setOwner_user(UserInfo owner_user) {
        this.owner_user = owner_user;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRongid() {
        return rongid;
    }

    public void setRongid(String rongid) {
        this.rongid = rongid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return "SystemPushMsgEntity{" +
                "id=" + id +
                ", type=" + type +
                ", viewType=" + viewType +
                ", wl_info='" + wl_info + '\'' +
                ", msg='" + msg + '\'' +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", owner_user=" + owner_user +
                ", isReaded=" + isReaded +
                ", time='" + time + '\'' +
                ", rongid=" + rongid +
                '}';
    }

}
