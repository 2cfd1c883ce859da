/*
 * An ORMLite row in net_error_send_dynamic that keeps a dynamic whose sending failed for lack of
 * network. It holds the sender uid, the text, one string of image URLs and the target circle's id
 * and name. The primary key uniqueFlag is not generated, so the caller must supply it, and a
 * second insert with the same flag conflicts with the existing row.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 描述: 没有网络时发送没有成功的动态的实体对象
 */
@DatabaseTable(tableName = NetErrorSendDynamicEntity.TABLE_NAME)
public class NetErrorSendDynamicEntity {

    /**
     * The table annotation reads this constant, so the constant and the actual table name cannot
     * drift apart.
     */
    public static final String TABLE_NAME = "net_error_send_dynamic";
    /**
     * The circleId annotation reads this constant, so code that queries by the constant matches
     * the real column.
     */
    public static final String COL_CIRCLEID = "circleId";
    public static final String COL_CIRCLENAME = "circleName";
    /**
     * 发送者的uid
     */
    @DatabaseField(columnName = "uid", canBeNull = true)
    public int uid;

    /**
     * 动态内容
     */
    @DatabaseField(columnName = "dynamic_content")
    public String dynamicContent;

    /**
     * 动态图片
     */
    @DatabaseField(columnName = "dynamic_imagUrls")
    public String dynamicImagUrls;

    /**
     * 社群id
     */
    @DatabaseField(columnName = COL_CIRCLEID)
    public int circleId;

    /**
     * 社群名称
     */
    @DatabaseField(columnName = COL_CIRCLENAME)
    public String circleName;

    /**
     * 唯一标志，作为主键
     */
    @DatabaseField(columnName = "unique_flag", id = true)
    public long uniqueFlag;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    /**
     * All image URLs share this one text column; any joining or splitting format is left to the
     * callers.
     */
    public String getDynamicImagUrls() {
        return dynamicImagUrls;
    }

    public void setDynamicImagUrls(String dynamicImagUrls) {
        this.dynamicImagUrls = dynamicImagUrls;
    }

    /**
     * This is the primary key, so it must be set before saving; an unset key is 0 for every row.
     */
    public long getUniqueFlag() {
        return uniqueFlag;
    }

    public void setUniqueFlag(long uniqueFlag) {
        this.uniqueFlag = uniqueFlag;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

}
