/*
 * One row of t_contact, which Gson can also fill from the JSON keys uid, name and mobile.
 */
package com.mibetec.welian.datasource.db.entity;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 联系人
 */
@DatabaseTable(tableName = "t_contact")
public class ContactEntity extends DataItem {
    /**
     * ORMLite assigns this on insert, so an unsaved object has 0.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("uid")
    @DatabaseField
    public int uid;
    @SerializedName("name")
    @DatabaseField
    public String name;
    @SerializedName("mobile")
    @DatabaseField
    public String mobile;
}
