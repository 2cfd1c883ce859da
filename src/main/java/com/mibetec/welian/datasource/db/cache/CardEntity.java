/*
 * Maps a card both from JSON and to the card table. Only fields marked @DatabaseField are stored,
 * so cardId and content survive JSON parsing but not a round trip through the table. The boxed
 * Integer fields stay null when their key is missing, unlike the primitive fields, which read as 0
 * or false.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 卡片（项目、活动、链接、图片等），可随消息与动态分享
 */
@DatabaseTable(tableName = "card")
public class CardEntity extends DataItem {
    /**
     * Held in memory only; a card read back from the table has cardId 0 and content null.
     */
    @SerializedName("cardid")
    public int cardId;
    @SerializedName("content")
    public String content;
    /**
     * Local row key set on insert, independent of cid, which comes from the server.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("cid")
    @DatabaseField
    public Integer cid;
    @SerializedName("type")
    @DatabaseField
    public Integer type;
    @SerializedName("subtype")
    @DatabaseField
    public Integer subtype;
    @SerializedName("title")
    @DatabaseField
    public String title;
    @SerializedName("intro")
    @DatabaseField
    public String intro;
    @SerializedName("logo")
    @DatabaseField
    public String logo;
    @SerializedName("cover")
    @DatabaseField
    public String cover;
    @SerializedName("url")
    @DatabaseField
    public String url;
    @SerializedName("linkurl")
    @DatabaseField
    public String linkUrl;
    @SerializedName("thumburl")
    @DatabaseField
    public String thumbUrl;
    @SerializedName("path")
    @DatabaseField
    public String path;
    @SerializedName("relationid")
    @DatabaseField
    public Integer relationid;
    /**
     * Stored under the column unique_flag rather than the field name.
     */
    @SerializedName("unique_flag")
    @DatabaseField(columnName = "unique_flag")
    public Integer uniqueFlag;
    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("isimage")
    @DatabaseField
    public boolean isImage;
}
