/*
 * Table-backed form of the feed card, with the same JSON keys as CardInfo plus a generated local
 * id in t_feed_card. The primitive cid and type read as 0 when their keys are missing, so 0 cannot
 * be told apart from an absent value.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 动态中的卡片
 */
@DatabaseTable(tableName = "t_feed_card")
public class FeedCardEntity extends DataItem {
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("cid")
    @DatabaseField
    public int cid;
    @SerializedName("type")
    @DatabaseField
    public int type;
    @SerializedName("title")
    @DatabaseField
    public String title;
    @SerializedName("intro")
    @DatabaseField
    public String intro;
    @SerializedName("logo")
    @DatabaseField
    public String logo;
    @SerializedName("url")
    @DatabaseField
    public String url;
}
