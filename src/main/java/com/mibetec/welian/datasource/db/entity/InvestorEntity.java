/*
 * One row of t_investor holding an investor's display data, which Gson can fill from JSON by the
 * key names on each field.
 */
package com.mibetec.welian.datasource.db.entity;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 投资人
 */
@DatabaseTable(tableName = "t_investor")
public class InvestorEntity extends DataItem {
    /**
     * ORMLite generates this on insert, independent of uid, so an unsaved object has 0.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("uid")
    @DatabaseField
    public int uid;
    @SerializedName("name")
    @DatabaseField
    public String name;
    @SerializedName("avatar")
    @DatabaseField
    public String avatar;
    @SerializedName("company")
    @DatabaseField
    public String company;
    @SerializedName("position")
    @DatabaseField
    public String position;
}
