/*
 * One ORMLite row per named setting, with the value kept as an unparsed JSON string that Gson can
 * also fill from the keys name and json. id is generated by the database, so new objects carry 0
 * until they are inserted.
 */
package com.mibetec.welian.datasource.db.cache;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * 按名称保存的配置（JSON），如启动页广告
 */
@DatabaseTable(tableName = "t_advertisement")
public class AdvertisementEntity implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("name")
    @DatabaseField
    public String name;
    @SerializedName("json")
    @DatabaseField
    public String json;

    /**
     * ORMLite creates rows by reflection through a no-argument constructor, so this one must stay.
     */
    public AdvertisementEntity() {
    }

    public AdvertisementEntity(String name, String json) {
        this.name = name;
        this.json = json;
    }
}
