/*
 * A friend row in t_friend. The friend's own id is stored in friend_uid, while the column named
 * uid is the foreign key to the owning user, so a query on uid selects by owner, not by friend.
 * intro and introduction are separate keys stored in separate columns. The auth and friendship
 * fields are ints that read as 0 when missing.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 好友；uid 为好友的 uid，userInfo 为所属的登录用户
 */
@DatabaseTable(tableName = "t_friend")
public class FriendEntity extends DataItem {
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("uid")
    @DatabaseField(columnName = "friend_uid")
    public int uid;
    @SerializedName("name")
    @DatabaseField
    public String name;
    @SerializedName("avatar")
    @DatabaseField
    public String avatar;
    @SerializedName("company")
    @DatabaseField
    public String company;
    @SerializedName("position")
    @DatabaseField
    public String position;
    @SerializedName("mobile")
    @DatabaseField
    public String mobile;
    @SerializedName("provincename")
    @DatabaseField
    public String provincename;
    @SerializedName("cityname")
    @DatabaseField
    public String cityname;
    @SerializedName("intro")
    @DatabaseField
    public String intro;
    @SerializedName("introduction")
    @DatabaseField
    public String introduction;
    /**
     * Stored in the column investor_auth, the same column name UserEntity uses.
     */
    @SerializedName("investorauth")
    @DatabaseField(columnName = "investor_auth")
    public int investorauth;
    @SerializedName("startupauth")
    @DatabaseField
    public int startupauth;
    @SerializedName("friendship")
    @DatabaseField
    public int friendship;
    @SerializedName("friendstate")
    @DatabaseField
    public int friendState;
    @SerializedName("type")
    @DatabaseField
    public int type;
    @SerializedName("sortletter")
    @DatabaseField
    public String sortLetter;
    /**
     * Saving writes only the owner's uid; foreignAutoRefresh reloads the owner's stored row from
     * t_user on every read, so that user must exist there.
     */
    @DatabaseField(columnName = "uid", foreign = true, foreignAutoRefresh = true)
    public UserEntity userInfo;
}
