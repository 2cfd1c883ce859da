/*
 * One row of t_search_history holding the uid, type and content as received, plus a generated
 * local id. Nothing here stops the same content from being stored twice.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 搜索历史
 */
@DatabaseTable(tableName = "t_search_history")
public class DynamicEntity extends DataItem {
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("uid")
    @DatabaseField
    public int uid;
    @SerializedName("type")
    @DatabaseField
    public int type;
    @SerializedName("content")
    @DatabaseField
    public String content;
}
