/*
 * Carries a chat message with a recipient id, the sending user, a text and a list of Card objects,
 * registered with Rong under the tag WL:CardList as counted and persisted. encode wraps the
 * object's own JSON as a string under the key content, and the byte[] constructor undoes that
 * wrapping. writeToParcel and the Parcel constructor move the same data, plus the Rong user info,
 * between processes.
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
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * WL:CardList
 */
@MessageTag(value = "WL:CardList", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CardListMessage extends MessageContent {

    @SerializedName("touser")
    public int touser;
    @SerializedName("fromuser")
    public BaseUser fromuser;
    @SerializedName("msg")
    public String msg;
    @SerializedName("cardlist")
    public ArrayList<Card> cardlist;

    /**
     * Creates a new instance of Parcelable implementation helper class.
     */
    public CardListMessage() {
        super();
    }

    /**
     * Decodes the bytes that encode produced: UTF-8 text, then an outer JSON object, then the
     * string under content parsed again into a CardListMessage whose four fields are copied over.
     * If content is absent the fields stay 0 and null, and any exception is logged and leaves the
     * object as built so far.
     */
    public CardListMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                String content = jsonObject.getString("content");
                CardListMessage shareInfo = JSONUtil.json2Obj(content, CardListMessage.class);
                this.touser = shareInfo.touser;
                this.fromuser = shareInfo.fromuser;
                this.msg = shareInfo.msg;
                this.cardlist = shareInfo.cardlist;
            }
        } catch (Exception e) {
            LogUtil.e("CardListMessage", e.getMessage());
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
        // Parcel order is touser, fromuser, msg, cardlist, userInfo. CardListMessage(Parcel) reads
        // those five in this order.
        ParcelUtils.writeToParcel(out, touser);
        ParcelUtils.writeToParcel(out, fromuser);
        ParcelUtils.writeToParcel(out, msg);
        ParcelUtils.writeToParcel(out, cardlist);
        ParcelUtils.writeToParcel(out, getUserInfo());
    }

    /**
     * A) The Creator instance.
     */
    public static final Parcelable.Creator<CardListMessage> CREATOR = new Parcelable.Creator<CardListMessage>() {

        @Override
        public CardListMessage createFromParcel(Parcel p) {
            return new CardListMessage(p);
        }

        @Override
        public CardListMessage[] newArray(int size) {
            return new CardListMessage[size];
        }
    };

    /**
     * Creates a new instance of Parcelable implementation helper.
     *
     * @param p The Parcel container.
     */
    public CardListMessage(Parcel p) {
        // touser uses readIntFromParcel and the list uses readListFromParcel with Card.class,
        // matching the write side. The trailing user info is restored through setUserInfo.
        this.touser = ParcelUtils.readIntFromParcel(p);
        this.fromuser = ParcelUtils.readFromParcel(p, BaseUser.class);
        this.msg = ParcelUtils.readFromParcel(p);
        this.cardlist = ParcelUtils.readListFromParcel(p, Card.class);
        setUserInfo(ParcelUtils.readFromParcel(p, UserInfo.class));
    }

    /**
     * Produces {"content":"<this object as JSON, escaped as a string>"} as UTF-8 bytes, and
     * returns null if any step throws.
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
