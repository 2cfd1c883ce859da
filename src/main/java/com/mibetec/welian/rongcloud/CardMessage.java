/*
 * Carries a single Card in a chat message, registered under the Rong tag WL:CardMsg as counted and
 * persisted. encode stores the object's JSON as a string under content, and the byte[] constructor
 * reads it back. Its Parcel form carries touser, fromuser, msg and card, with no user info.
 */
package com.mibetec.welian.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.util.JSONUtil;
import com.common.util.LogUtil;
import com.pelroren.entity.base.BaseUser;
import com.google.gson.annotations.SerializedName;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "WL:CardMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CardMessage extends MessageContent {

    @SerializedName("touser")
    public int touser;
    @SerializedName("fromuser")
    public BaseUser fromuser;
    @SerializedName("msg")
    public String msg;
    @SerializedName("card")
    public Card card;

    /**
     * Creates a new instance of Parcelable implementation helper class.
     */
    public CardMessage() {
        super();
    }

    /**
     * Turns UTF-8 bytes into the outer JSON object. Only if that object has content does it parse
     * the string again into a CardMessage and copy its four fields; otherwise the fields keep 0
     * and null. Exceptions are only logged.
     */
    public CardMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                String content = jsonObject.getString("content");
                CardMessage shareInfo = JSONUtil.json2Obj(content, CardMessage.class);
                this.touser = shareInfo.touser;
                this.fromuser = shareInfo.fromuser;
                this.msg = shareInfo.msg;
                this.card = shareInfo.card;
            }
        } catch (Exception e) {
            LogUtil.e("CardMessage", e.getMessage());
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
        // The order touser, fromuser, msg, card must match CardMessage(Parcel), which restores
        // card with Card.class.
        ParcelUtils.writeToParcel(out, touser);
        ParcelUtils.writeToParcel(out, fromuser);
        ParcelUtils.writeToParcel(out, msg);
        ParcelUtils.writeToParcel(out, card);
    }

    /**
     * A) The Creator instance.
     */
    public static final Parcelable.Creator<CardMessage> CREATOR = new Parcelable.Creator<CardMessage>() {

        @Override
        public CardMessage createFromParcel(Parcel p) {
            return new CardMessage(p);
        }

        @Override
        public CardMessage[] newArray(int size) {
            return new CardMessage[size];
        }
    };

    /**
     * Creates a new instance of Parcelable implementation helper.
     *
     * @param p The Parcel container.
     */
    public CardMessage(Parcel p) {
        this.touser = ParcelUtils.readIntFromParcel(p);
        this.fromuser = ParcelUtils.readFromParcel(p, BaseUser.class);
        this.msg = ParcelUtils.readFromParcel(p);
        this.card = ParcelUtils.readFromParcel(p, Card.class);
    }

    /**
     * Wraps this object's JSON under the content key and returns its UTF-8 bytes, or null if
     * serializing throws. The byte[] constructor expects exactly this wrapping.
     */
    @Override
    public byte[] encode() {

        String jsonStr = null;
        try {
            jsonStr = JSONUtil.obj2Json(this);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", jsonStr);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {
        }

        return null;
    }

}
