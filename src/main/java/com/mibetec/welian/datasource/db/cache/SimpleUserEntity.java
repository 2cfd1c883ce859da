/*
 * Maps the leading columns of t_user, with uid as a supplied primary key rather than a generated
 * one, so two objects with the same uid address the same row. name, avatar and company are stored
 * under the columns user_name, avatar_url and unit_name. friendStatus is parsed from JSON but not
 * stored.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 简单的用户信息（UserEntity 的基本部分，t_user 表的前几列）
 */
@DatabaseTable(tableName = "t_user")
public class SimpleUserEntity extends DataItem {
    @SerializedName("uid")
    @DatabaseField(id = true)
    public int uid;
    @SerializedName("name")
    @DatabaseField(columnName = "user_name")
    public String name;
    @SerializedName("avatar")
    @DatabaseField(columnName = "avatar_url")
    public String avatar;
    @SerializedName("company")
    @DatabaseField(columnName = "unit_name")
    public String company;
    @SerializedName("position")
    @DatabaseField
    public String position;
    /**
     * JSON-only; it reads 0 after a load from the table.
     */
    @SerializedName("friendstatus")
    public int friendStatus;

    public int getUid() {
        return uid;
    }
}
