/*
 * One row of t_group, which Gson can also fill from JSON.
 */
package com.mibetec.welian.datasource.db.entity;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 分组
 */
@DatabaseTable(tableName = "t_group")
public class GroupEntity extends DataItem {
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("uid")
    @DatabaseField
    public int uid;
    /**
     * This column is separate from the generated id and has no unique constraint, so several rows
     * may hold the same groupid.
     */
    @SerializedName("groupid")
    @DatabaseField
    public int groupid;
    @SerializedName("name")
    @DatabaseField
    public String name;
}
