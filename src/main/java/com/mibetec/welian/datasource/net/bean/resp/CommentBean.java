/*
 * Comment that Gson parses from JSON and ORMLite stores as a row of t_comment_bean; every server
 * field is also a table column.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 评论（最近的评论缓存在 t_comment_bean 表中）
 */
@DatabaseTable(tableName = "t_comment_bean")
public class CommentBean extends DataItem {
    /**
     * The primary key is generated by the database on insert and has no SerializedName, so it is
     * kept apart from the server ids cid and fid.
     */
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
    @SerializedName("pinned")
    @DatabaseField
    public boolean pinned;
    @SerializedName("toptime")
    @DatabaseField
    public long topTime;
}
