/*
 * Gson fills one project tag from a JSON object, mapping the tagid and tagname keys to the fields
 * of the same names.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description  处理项目的标签
 */

public class ProjectLabelEntity implements Serializable {

    /**
     * tagid : 3
     * tagname : App
     */
    @SerializedName("tagid")
    public int tagid;

    @SerializedName("tagname")
    public String tagname;
}
