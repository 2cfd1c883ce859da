package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @description  记录无网络时发送的评论
 */
@DatabaseTable(tableName = "net_error_send_comment")
@Deprecated
public class NetErrorSendCommentEntity {
    /**
     * 主键id
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * 发送者id
     */
    @DatabaseField(columnName = "uid", canBeNull = true)
    public int uid;

    /**
     * 被回复评论者
     */
    @DatabaseField(columnName = "to_commenter_id")
    public int toCommenterId;

    /**
     * 评论动态的id
     */
    @DatabaseField(columnName = "dynamic_id")
    public int dynamicId;

    /**
     * 评论内容
     */
    @DatabaseField(columnName = "comment_content")
    public String commentContent;

    /**
     * 评论时间
     */
    @DatabaseField(columnName = "created")
    public long created;
}
