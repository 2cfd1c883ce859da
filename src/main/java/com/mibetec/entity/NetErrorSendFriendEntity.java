package com.mibetec.entity;

import com.mibetec.enums.FriendOpreateType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @description  记录无网络时发送的好友请求，关注，删除好友，取消关注
 */
@DatabaseTable(tableName = "net_error_send_friend")
@Deprecated
public class NetErrorSendFriendEntity {
    /**
     * 发送者id
     */
    @DatabaseField(columnName = "uid", canBeNull = true)
    public int uid;

    /**
     * 接收者id
     */
    @DatabaseField(columnName = "to_uid", id = true)
    public int toUid;

    /**
     * 事件类型
     */
    @DatabaseField(columnName = "opreate")
    public FriendOpreateType opreateType;

    /**
     * 请求附带信息
     */
    @DatabaseField
    public String message;
}
