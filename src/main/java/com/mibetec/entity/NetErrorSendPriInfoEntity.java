package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @description  记录无网络时基本信息
 */
@DatabaseTable(tableName = "net_error_send_pri_info")
public class NetErrorSendPriInfoEntity {
    /**
     * 用户id
     */
    @DatabaseField(columnName = "uid", canBeNull = true, id = true)
    public int uid;

    /**
     * 姓名
     */
    @DatabaseField(columnName = "name")
    public String name;

    /**
     * 公司名
     */
    @DatabaseField(columnName = "company")
    public String company;

    /**
     * 职位名
     */
    @DatabaseField(columnName = "position")
    public String position;

    /**
     * 地址
     */
    @DatabaseField(columnName = "address")
    public String address;

    /**
     * 邮箱
     */
    @DatabaseField
    public String email;

    /**
     * 城市id
     */
    @DatabaseField(columnName = "cityid")
    public int cityId;
}
