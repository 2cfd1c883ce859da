package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description 运营数据
 */

public class OperateDataEntity implements Serializable {

    /**
     * name : 月收入
     * value : 10
     * id : 1
     * valuetype : 1  //标示value字段的数值类别：默认0  1：文本   2:数字
     */
    @SerializedName("id")
    public int id;

    /**
     * value arrives as text even when valuetype says it is a number, for example "10" with
     * valuetype 2.
     */
    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public String content;

    @SerializedName("valuetype")
    public int valuetype;

    /**
     * 1 when the entry may be deleted.
     */
    @SerializedName("delable")
    public int delable;

    /**
     * Not serialized by Gson; local selection state only, false after parsing.
     */
    public boolean isChoosed;
}
