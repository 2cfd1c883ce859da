/*
 * Represents a friend request under the Rong tag CSM:ContactNtf, counted and persisted, with five
 * string fields. encode emits the object's own JSON as UTF-8 bytes with no envelope, and the
 * byte[] constructor parses that directly. writeToParcel and the Parcel constructor pass the five
 * strings in the order operation, extra, sourceUserId, targetUserId, message.
 */
package com.mibetec.welian.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.util.JSONUtil;
import com.common.util.LogUtil;
import com.google.gson.annotations.SerializedName;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 好友请求消息类型
 * CSM:ContactNtf
 */
@MessageTag(value = "CSM:ContactNtf", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ContactRequestMessage extends MessageContent {

    /**
     * Fields start as empty strings for instances built with the no-arg constructor. The byte[]
     * constructor overwrites them with whatever the parsed object holds.
     */
    @SerializedName("operation")
    public String operation = "";
    @SerializedName("extra")
    public String extra = "";
    @SerializedName("sourceUserId")
    public String sourceUserId = "";
    @SerializedName("targetUserId")
    public String targetUserId = "";
    @SerializedName("message")
    public String message = "";

    public static final String TARGET_ID = "8";

    /**
     * Creates a new instance of Parcelable implementation helper class.
     */
    public ContactRequestMessage() {
        super();
    }

    /**
     * Decodes with the platform default charset and parses straight into this type. Any exception
     * is logged, and if it happens before the copies, the fields keep their "" defaults.
     */
    public ContactRequestMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data);
            ContactRequestMessage shareInfo = JSONUtil.json2Obj(jsonStr, ContactRequestMessage.class);
            this.operation = shareInfo.operation;
            this.extra = shareInfo.extra;
            this.sourceUserId = shareInfo.sourceUserId;
            this.targetUserId = shareInfo.targetUserId;
            this.message = shareInfo.message;
        } catch (Exception e) {
            LogUtil.e("ContactRequestMessage", e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Perform the "put" operations for every field of this object.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // These are five strings with no type tags between them, so their order alone lets
        // ContactRequestMessage(Parcel) read them back.
        ParcelUtils.writeToParcel(out, operation);
        ParcelUtils.writeToParcel(out, extra);
        ParcelUtils.writeToParcel(out, sourceUserId);
        ParcelUtils.writeToParcel(out, targetUserId);
        ParcelUtils.writeToParcel(out, message);
    }

    /**
     * A) The Creator instance.
     */
    public static final Parcelable.Creator<ContactRequestMessage> CREATOR = new Parcelable.Creator<ContactRequestMessage>() {

        @Override
        public ContactRequestMessage createFromParcel(Parcel p) {
            return new ContactRequestMessage(p);
        }

        @Override
        public ContactRequestMessage[] newArray(int size) {
            return new ContactRequestMessage[size];
        }
    };

    /**
     * Creates a new instance of Parcelable implementation helper.
     *
     * @param p The Parcel container.
     */
    public ContactRequestMessage(Parcel p) {
        // Reads in the write order. The field initialisers run before this body, so these reads
        // replace the "" defaults.
        this.operation = ParcelUtils.readFromParcel(p);
        this.extra = ParcelUtils.readFromParcel(p);
        this.sourceUserId = ParcelUtils.readFromParcel(p);
        this.targetUserId = ParcelUtils.readFromParcel(p);
        this.message = ParcelUtils.readFromParcel(p);
    }


    /**
     * Returns the JSON as UTF-8 bytes, or null if serialization throws.
     */
    @Override
    public byte[] encode() {
        String jsonStr = null;
        try {
            jsonStr = JSONUtil.obj2Json(this);
            return jsonStr.getBytes("UTF-8");
        } catch (Exception e) {
        }
        return null;
    }
}
