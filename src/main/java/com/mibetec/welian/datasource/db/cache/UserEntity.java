/*
 * Extends the t_user mapping with profile columns, so any object saved here writes the base
 * columns and these in the same row. badgeCount, state, role, msg, openid, unionid, rongToken and
 * userLevels have no @DatabaseField, so they come only from JSON and are lost when the row is read
 * back. Other tables refer here through foreign columns that hold only uid.
 */
package com.mibetec.welian.datasource.db.cache;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.ArrayList;

/**
 * 用户资料，登录用户与好友的资料都存在 t_user 表中，uid 为主键
 */
@DatabaseTable(tableName = "t_user")
public class UserEntity extends SimpleUserEntity {
    public UserEntity() {
    }

    /**
     * Sets only the key, which is enough to use as a foreign reference, since only the id of a
     * foreign object is written.
     */
    public UserEntity(int uid) {
        this.uid = uid;
    }

    /**
     * JSON-only; it reads 0 after a load from the table.
     */
    @SerializedName("badgecount")
    public int badgeCount;
    @SerializedName("companyid")
    @DatabaseField
    public int companyid;
    @SerializedName("positionid")
    @DatabaseField
    public int positionid;
    @SerializedName("provinceid")
    @DatabaseField
    public int provinceid;
    @SerializedName("provincename")
    @DatabaseField
    public String provincename;
    @SerializedName("cityid")
    @DatabaseField
    public int cityid;
    @SerializedName("cityname")
    @DatabaseField
    public String cityname;
    @SerializedName("address")
    @DatabaseField
    public String address;
    @SerializedName("mobile")
    @DatabaseField
    public String mobile;
    @SerializedName("email")
    @DatabaseField
    public String email;
    @SerializedName("intro")
    @DatabaseField
    public String intro;
    @SerializedName("tag")
    @DatabaseField
    public String tag;
    @SerializedName("feedcount")
    @DatabaseField
    public int feedcount;
    @SerializedName("friendcount")
    @DatabaseField
    public int friendcount;
    @SerializedName("friend2count")
    @DatabaseField
    public int friend2count;
    @SerializedName("friendship")
    @DatabaseField
    public int friendship;
    /**
     * Stored in the column investor_auth, the same column name FriendEntity uses.
     */
    @SerializedName("investorauth")
    @DatabaseField(columnName = "investor_auth")
    public int investorauth;
    @SerializedName("investcount")
    @DatabaseField
    public int investcount;
    @SerializedName("startupauth")
    @DatabaseField
    public int startupauth;
    @SerializedName("checked")
    @DatabaseField
    public int checked;
    @SerializedName("inviteurl")
    @DatabaseField
    public String inviteurl;
    @SerializedName("shareurl")
    @DatabaseField
    public String shareurl;
    @SerializedName("state")
    public int state;
    @SerializedName("role")
    public int role;
    @SerializedName("msg")
    public String msg;
    @SerializedName("openid")
    public String openid;
    @SerializedName("unionid")
    public String unionid;
    /**
     * Kept in memory only; a user loaded from the table has rongToken null.
     */
    @SerializedName("rongtoken")
    public String rongToken;
    /**
     * The list of levels is JSON-only and null after a load from the table.
     */
    @SerializedName("levels")
    public ArrayList<Integer> userLevels;

    /**
     * 没有用户信息（如没有被回复的人）时为 true
     */
    public boolean isEmpty() {
        // Both checks are needed: uid 0 with a non-empty name returns false, uid 5 with a null
        // name returns false, and only uid 0 with a null or empty name returns true.
        return uid == 0 && android.text.TextUtils.isEmpty(name);
    }

    public int getInvestorauth() {
        return investorauth;
    }
}
