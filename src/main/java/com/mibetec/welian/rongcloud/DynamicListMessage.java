/*
 * Carries one feed-activity reminder both as a RongCloud message and as an ORMLite row of
 * message_list. Incoming bytes are parsed from UTF-8 JSON into a temporary instance, and its
 * payload fields are copied over. The constructor never copies id and uid, so they keep their
 * defaults until they are set locally. encode writes the object back as JSON, and parceling
 * carries that same JSON as one string, so both paths share one format.
 */
package com.mibetec.welian.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.util.JSONUtil;
import com.common.util.LogUtil;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A friend's action on a feed (whatToDynamic 3 a comment with its text, 4 a like), sent to the
 * feed's owner. On arrival RongCloudEvent stamps the current uid on it and MessageRemindDao stores
 * it as a row of message_list; the payload is plain JSON of the fields below.
 */
@MessageTag(value = "WL:DynamicListMessage", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
@DatabaseTable(tableName = "message_list")
public class DynamicListMessage extends MessageContent {

    /**
     * Generated by the database on insert; the constructor from bytes never fills it.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;
    /** The owner of the stored row, set on arrival. */
    @DatabaseField(columnName = "uid")
    public int uid;
    @SerializedName("friend_uid")
    @DatabaseField(columnName = "friend_uid")
    public int friendUid;
    @SerializedName("avatar_url")
    @DatabaseField(columnName = "avatar_url")
    public String avatarUrl;
    @SerializedName("friend_name")
    @DatabaseField(columnName = "friend_name")
    public String friendName;
    @SerializedName("message")
    @DatabaseField(columnName = "message")
    public String message;
    @SerializedName("create_time")
    @DatabaseField(columnName = "create_time")
    public String createTime;
    @SerializedName("dynamic_id")
    @DatabaseField(columnName = "dynamic_id")
    public int dynamicId;
    @SerializedName("dynamic_content")
    @DatabaseField(columnName = "dynamic_content")
    public String dynamicContent;
    @SerializedName("image_url")
    @DatabaseField(columnName = "image_url")
    public String imageUrl;
    /**
     * Chooses the summary that DynamicListMessageProvider shows; values other than 3 and 4 show
     * the friend's name alone.
     */
    @SerializedName("whatto_dynamic")
    @DatabaseField(columnName = "whatto_dynamic")
    public int whatToDynamic;

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads from message_list.
     */
    public DynamicListMessage() {
        super();
    }

    public DynamicListMessage(byte[] data) {
        try {
            // Parsing into a second instance and then copying keeps this one's fields at their
            // defaults (0 or null) if parsing throws.
            DynamicListMessage m = JSONUtil.json2Obj(new String(data, "UTF-8"), DynamicListMessage.class);
            this.friendUid = m.friendUid;
            this.avatarUrl = m.avatarUrl;
            this.friendName = m.friendName;
            this.message = m.message;
            this.createTime = m.createTime;
            this.dynamicId = m.dynamicId;
            this.dynamicContent = m.dynamicContent;
            this.imageUrl = m.imageUrl;
            this.whatToDynamic = m.whatToDynamic;
        } catch (Exception e) {
            // On malformed JSON, or a null parse result that fails on the first copy, the message
            // is still built but left empty, and only the error text is logged.
            LogUtil.e("DynamicListMessage", e.getMessage());
        }
    }

    public DynamicListMessage(Parcel p) {
        // The parcel holds the JSON text that writeToParcel wrote, so it is decoded through the
        // byte constructor.
        this(ParcelUtils.readFromParcel(p).getBytes());
    }

    @Override
    public byte[] encode() {
        try {
            return JSONUtil.obj2Json(this).getBytes("UTF-8");
        } catch (Exception e) {
        }
        // Reached only when serialization or the UTF-8 conversion throws.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The whole message goes in as a single JSON string, which matches what the Parcel
        // constructor reads back.
        ParcelUtils.writeToParcel(out, new String(encode()));
    }

    /**
     * Rebuilds messages from parcels through the Parcel constructor.
     */
    public static final Parcelable.Creator<DynamicListMessage> CREATOR = new Parcelable.Creator<DynamicListMessage>() {
        @Override
        public DynamicListMessage createFromParcel(Parcel p) {
            return new DynamicListMessage(p);
        }

        @Override
        public DynamicListMessage[] newArray(int size) {
            return new DynamicListMessage[size];
        }
    };
}
