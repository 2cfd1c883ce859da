/*
 * Represents a circle request message under the Rong tag WL:CircleRequestMsg, counted and
 * persisted. Its nineteen fields mix the sender's profile, the request state and the circle it
 * concerns. On the wire, encode puts the object's JSON, as a string, under an outer content key,
 * and the byte[] constructor reverses that. Across processes, writeToParcel and the Parcel
 * constructor pass the same nineteen fields in one fixed order.
 */
package com.mibetec.welian.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.util.JSONUtil;
import com.common.util.LogUtil;
import com.pelroren.entity.base.BaseCircle;
import com.pelroren.entity.base.BaseUser;
import com.google.gson.annotations.SerializedName;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * 俱乐部消息处理类型
 */
@MessageTag(value = "WL:CircleRequestMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CircleMsgMessgeContent extends MessageContent {

    private static final String TAG = "CircleMsgMessgeContent";

    @SerializedName("avatar")
    public String avatar;
    @SerializedName("company")
    public String company;
    /**
     * This is not the outer envelope key of the same name: encode nests this field inside the JSON
     * string held by the envelope's content value.
     */
    @SerializedName("content")
    public String content;
    /**
     * This field is a long, so it is written with the long overload and read back with
     * readLongFromParcel, and changing its type means changing both sides.
     */
    @SerializedName("create_time")
    public long create_time;
    @SerializedName("from_uid")
    public int from_uid;
    @SerializedName("investorauth")
    public int investorauth;
    @SerializedName("msgid")
    public int msgid;
    @SerializedName("name")
    public String name;
    @SerializedName("position")
    public String position;
    @SerializedName("shield_count")
    public int shield_count;
    @SerializedName("shield_str")
    public String shield_str;
    @SerializedName("status")
    public int status;
    @SerializedName("circleid")
    public int circleid;
    @SerializedName("circlename")
    public String circlename;
    @SerializedName("circle")
    public BaseCircle circle;
    @SerializedName("created")
    public String created;
    @SerializedName("fromuser")
    public BaseUser fromuser;
    @SerializedName("uid")
    public int uid;
    @SerializedName("sendername")
    public String sendername;

    /**
     * Creates a new instance of Parcelable implementation helper class.
     */
    public CircleMsgMessgeContent() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the bytes as UTF-8 JSON, takes the string under the outer content key and parses it
     * again as a CircleMsgMessgeContent. For example,
     * {"content":"{\"content\":\"hi\",\"circleid\":3}"} gives content "hi" and circleid 3, with
     * the other fields at 0 or null. Without the outer key nothing is copied, and any exception is
     * logged while the object keeps what it had.
     */
    public CircleMsgMessgeContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                String content = jsonObject.getString("content");
                CircleMsgMessgeContent shareInfo = JSONUtil.json2Obj(content, CircleMsgMessgeContent.class);
                this.avatar = shareInfo.avatar;
                this.company = shareInfo.company;
                this.content = shareInfo.content;
                this.create_time = shareInfo.create_time;
                this.from_uid = shareInfo.from_uid;
                this.investorauth = shareInfo.investorauth;
                this.msgid = shareInfo.msgid;
                this.name = shareInfo.name;
                this.position = shareInfo.position;
                this.shield_count = shareInfo.shield_count;
                this.shield_str = shareInfo.shield_str;
                this.status = shareInfo.status;
                this.circleid = shareInfo.circleid;
                this.circlename = shareInfo.circlename;
                this.circle = shareInfo.circle;
                this.created = shareInfo.created;
                this.fromuser = shareInfo.fromuser;
                this.uid = shareInfo.uid;
                this.sendername = shareInfo.sendername;
            }
        } catch (Exception e) {
            LogUtil.e("CircleMsgMessgeContent", e.getMessage());
        }
    }

    /**
     * Serializes the whole object, places that text as a string value under content, and returns
     * the UTF-8 bytes; any exception makes it return null.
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

    /**
     * Perform the "put" operations for every field of this object.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The positions here define the format: strings first, then create_time as a long, then
        // ints and strings interleaved, with circle and fromuser as objects near the end. Any
        // field added, removed or moved must change the same way in
        // CircleMsgMessgeContent(Parcel).
        ParcelUtils.writeToParcel(out, avatar);
        ParcelUtils.writeToParcel(out, company);
        ParcelUtils.writeToParcel(out, content);
        ParcelUtils.writeToParcel(out, create_time);
        ParcelUtils.writeToParcel(out, from_uid);
        ParcelUtils.writeToParcel(out, investorauth);
        ParcelUtils.writeToParcel(out, msgid);
        ParcelUtils.writeToParcel(out, name);
        ParcelUtils.writeToParcel(out, position);
        ParcelUtils.writeToParcel(out, shield_count);
        ParcelUtils.writeToParcel(out, shield_str);
        ParcelUtils.writeToParcel(out, status);
        ParcelUtils.writeToParcel(out, circleid);
        ParcelUtils.writeToParcel(out, circlename);
        ParcelUtils.writeToParcel(out, circle);
        ParcelUtils.writeToParcel(out, created);
        ParcelUtils.writeToParcel(out, fromuser);
        ParcelUtils.writeToParcel(out, uid);
        ParcelUtils.writeToParcel(out, sendername);
    }

    /**
     * A) The Creator instance.
     */
    public static final Parcelable.Creator<CircleMsgMessgeContent> CREATOR = new Parcelable.Creator<CircleMsgMessgeContent>() {

        @Override
        public CircleMsgMessgeContent createFromParcel(Parcel p) {
            // Rebuilds through the Parcel constructor, so the field order only has to match
            // writeToParcel.
            return new CircleMsgMessgeContent(p);
        }

        @Override
        public CircleMsgMessgeContent[] newArray(int size) {
            return new CircleMsgMessgeContent[size];
        }
    };

    /**
     * Creates a new instance of Parcelable implementation helper.
     *
     * @param p The Parcel container.
     */
    public CircleMsgMessgeContent(Parcel p) {
        // Mirrors writeToParcel field by field. circle and fromuser need their classes, BaseCircle
        // and BaseUser, to rebuild the objects.
        this.avatar = ParcelUtils.readFromParcel(p);
        this.company = ParcelUtils.readFromParcel(p);
        this.content = ParcelUtils.readFromParcel(p);
        this.create_time = ParcelUtils.readLongFromParcel(p);
        this.from_uid = ParcelUtils.readIntFromParcel(p);
        this.investorauth = ParcelUtils.readIntFromParcel(p);
        this.msgid = ParcelUtils.readIntFromParcel(p);
        this.name = ParcelUtils.readFromParcel(p);
        this.position = ParcelUtils.readFromParcel(p);
        this.shield_count = ParcelUtils.readIntFromParcel(p);
        this.shield_str = ParcelUtils.readFromParcel(p);
        this.status = ParcelUtils.readIntFromParcel(p);
        this.circleid = ParcelUtils.readIntFromParcel(p);
        this.circlename = ParcelUtils.readFromParcel(p);
        this.circle = ParcelUtils.readFromParcel(p, BaseCircle.class);
        this.created = ParcelUtils.readFromParcel(p);
        this.fromuser = ParcelUtils.readFromParcel(p, BaseUser.class);
        this.uid = ParcelUtils.readIntFromParcel(p);
        this.sendername = ParcelUtils.readFromParcel(p);

    }
}
