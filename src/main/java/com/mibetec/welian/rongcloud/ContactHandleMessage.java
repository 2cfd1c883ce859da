/*
 * Represents a reply to a friend request under the Rong tag CSM:ContactResp. It is flagged NONE,
 * so it is neither counted nor persisted. Its bytes are the object's JSON itself with no content
 * wrapper, and its Parcel form carries the same five fields in the order type, uid, name, avatar,
 * avatarIcon.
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
 * 同意好友消息类型
 * CSM:ContactResp
 */
@MessageTag(value = "CSM:ContactResp", flag = MessageTag.NONE)
public class ContactHandleMessage extends MessageContent {

    /**
     * These are the values of type, and ContactHandleMessageHandleUtil acts only on
     * TYPE_FRIEND_AGREE.
     */
    public static final int TYPE_FRIEND_AGREE = 1;
    public static final int TYPE_FRIEND_DISAGREE = 2;

    @SerializedName("type")
    public int type; // 操作标识 1-同意 2-不同意
    @SerializedName("uid")
    public int uid;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("avatarIcon")
    public String avatarIcon;

    /**
     * Creates a new instance of Parcelable implementation helper class.
     */
    public ContactHandleMessage() {
        super();
    }

    /**
     * Decodes with the platform default charset and parses the raw JSON straight into this type
     * before copying the five fields. Any exception is logged and leaves type and uid at 0 and the
     * strings null.
     */
    public ContactHandleMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data);
            ContactHandleMessage shareInfo = JSONUtil.json2Obj(jsonStr, ContactHandleMessage.class);
            this.type = shareInfo.type;
            this.uid = shareInfo.uid;
            this.name = shareInfo.name;
            this.avatar = shareInfo.avatar;
            this.avatarIcon = shareInfo.avatarIcon;
        } catch (Exception e) {
            LogUtil.e("ContactHandleMessage", e.getMessage());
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
        // The order here must stay identical to ContactHandleMessage(Parcel).
        ParcelUtils.writeToParcel(out, type);
        ParcelUtils.writeToParcel(out, uid);
        ParcelUtils.writeToParcel(out, name);
        ParcelUtils.writeToParcel(out, avatar);
        ParcelUtils.writeToParcel(out, avatarIcon);
    }

    /**
     * A) The Creator instance.
     */
    public static final Parcelable.Creator<ContactHandleMessage> CREATOR = new Parcelable.Creator<ContactHandleMessage>() {

        @Override
        public ContactHandleMessage createFromParcel(Parcel p) {
            return new ContactHandleMessage(p);
        }

        @Override
        public ContactHandleMessage[] newArray(int size) {
            return new ContactHandleMessage[size];
        }
    };

    /**
     * Creates a new instance of Parcelable implementation helper.
     *
     * @param p The Parcel container.
     */
    public ContactHandleMessage(Parcel p) {
        this.type = ParcelUtils.readIntFromParcel(p);
        this.uid = ParcelUtils.readIntFromParcel(p);
        this.name = ParcelUtils.readFromParcel(p);
        this.avatar = ParcelUtils.readFromParcel(p);
        this.avatarIcon = ParcelUtils.readFromParcel(p);
    }

    /**
     * Returns the object's JSON as UTF-8 bytes with no envelope, which is the form the byte[]
     * constructor parses, and returns null if serializing throws.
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
