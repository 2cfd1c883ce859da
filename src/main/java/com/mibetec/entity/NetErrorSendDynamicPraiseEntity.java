/*
 * An ORMLite row in net_error_send_dynamic_praise that records a user's praise state on a dynamic.
 * Because dynamicId is the primary key, the table holds at most one row per dynamic, whatever the
 * user.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @description  记录无网络时点击的赞动态
 */
@DatabaseTable(tableName = "net_error_send_dynamic_praise")
@Deprecated
public class NetErrorSendDynamicPraiseEntity {


    public enum DynamicPraiseType {
    }

    /**
     * 赞人id
     */
    @DatabaseField(columnName = "uid", canBeNull = true)
    public int uid;

    /**
     * 点赞取消还是点赞状态
     */
    @DatabaseField(columnName = "praise_state")
    public DynamicPraiseType praiseState;

    /**
     * 动态id
     */
    @DatabaseField(columnName = "dynamic_id", id = true)
    public int dynamicId;
}
