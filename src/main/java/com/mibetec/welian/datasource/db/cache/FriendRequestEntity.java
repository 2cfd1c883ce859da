/*
 * Maps one friend request both from server JSON, via Gson names, and to rows of the ORMLite table
 * friend_request. Fields without a database annotation are read from JSON but never stored.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * 好友请求
 */
@DatabaseTable(tableName = "friend_request")
public class FriendRequestEntity extends DataItem {
    /**
     * Row key generated by the database on insert; it is not taken from JSON.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * The JSON "uid" lands in the friend_uid column, not in the table's uid column.
     */
    @SerializedName("uid")
    @DatabaseField(columnName = "friend_uid")
    public int friendUid;
    /**
     * Not stored in the table, so it is lost when a row is read back.
     */
    @SerializedName("requestid")
    public int requestId;
    @SerializedName("name")
    @DatabaseField(columnName = "user_name")
    public String userName;
    @SerializedName("avatar")
    @DatabaseField(columnName = "avatar_url")
    public String avatarUrl;
    @SerializedName("position")
    @DatabaseField
    public String position;
    @SerializedName("company")
    @DatabaseField
    public String company;
    @SerializedName("msg")
    @DatabaseField
    public String message;
    @SerializedName("acceptestate")
    @DatabaseField(columnName = "accepte_state")
    public int accepteState;
    /**
     * Also not stored in the table.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("investorauth")
    @DatabaseField(columnName = "investor_auth")
    public int investorAuth;
    @DatabaseField(columnName = "create_time")
    public Date createTime;
    /**
     * The uid column holds the linked UserEntity's id, and foreignAutoRefresh loads that user
     * whenever this row is queried.
     */
    @DatabaseField(columnName = "uid", foreign = true, foreignAutoRefresh = true)
    public UserEntity userInfo;
}
