/*
 * A comment row in t_comment, linked to its feed only through the plain int fid, with no foreign
 * mapping. user and replyUser come only from JSON and are null after a read from the table;
 * created is the server's string, never parsed.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 动态的评论
 */
@DatabaseTable(tableName = "t_comment")
public class Comment extends DataItem {
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("cid")
    @DatabaseField
    public int cid;
    @SerializedName("fid")
    @DatabaseField
    public int fid;
    @SerializedName("comment")
    @DatabaseField
    public String comment;
    @SerializedName("created")
    @DatabaseField
    public String created;
    @SerializedName("user")
    public UserEntity user;
    @SerializedName("replyuser")
    public UserEntity replyUser;
}
