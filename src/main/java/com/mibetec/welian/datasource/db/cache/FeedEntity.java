/*
 * A draft feed row keyed by the generated uniqueFlag. pictures, topics, card and shareInfo are
 * each stored whole in one serialized blob column, so they can only be read back as complete
 * objects and never queried by their fields. created is a long, and nothing here sets it.
 */
package com.mibetec.welian.datasource.db.cache;

import com.j256.ormlite.field.DataType;
import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.pelroren.entity.ShareInfo;
import java.util.ArrayList;

/**
 * 待发布的动态（发布请求），发布成功前作为草稿存在 t_feed 表中
 */
@DatabaseTable(tableName = "t_feed")
public class FeedEntity extends DataItem {
    /**
     * A boxed Integer, so it is null before insert; ORMLite fills in the generated value when the
     * row is created.
     */
    @DatabaseField(columnName = "unique_flag", generatedId = true)
    public Integer uniqueFlag;
    @DatabaseField
    public int uid;
    @SerializedName("content")
    @DatabaseField
    public String content;
    @SerializedName("circleid")
    @DatabaseField
    public int circleid;
    @SerializedName("circlename")
    @DatabaseField
    public String circlename;
    /**
     * JSON key hideinall is stored in the column hideInAll.
     */
    @SerializedName("hideinall")
    @DatabaseField(columnName = "hideInAll")
    public int hideInAll;
    /**
     * Serialized as one blob, so every element type in the list must be serializable or saving the
     * draft fails.
     */
    @SerializedName("photos")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<FeedPicture> pictures;
    @SerializedName("topics")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<DeviceEntity> topics;
    @SerializedName("card")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public CardEntity card;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ShareInfo shareInfo;
    @DatabaseField
    public long created;

    public ArrayList<FeedPicture> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<FeedPicture> pictures) {
        this.pictures = pictures;
    }
}
