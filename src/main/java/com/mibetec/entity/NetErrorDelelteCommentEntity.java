package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @description  记录无网络时删除的评论
 */
@DatabaseTable(tableName = "net_error_del_comment")
@Deprecated
public class NetErrorDelelteCommentEntity {
    /**
     * 评论者id
     */
    @DatabaseField(columnName = "uid", canBeNull = true)
    public int uid;

    /**
     * 评论id
     */
    @DatabaseField(columnName = "comment_id", id = true)
    public int commentId;
}
