/*
 * Carries a RongCloud custom message whose fields are mapped to JSON keys through Gson names.
 * encode() turns the whole object into JSON and stores that JSON text as a string under a
 * "content" key of an outer object, and the byte-array constructor undoes exactly that wrapping. A
 * second constructor parses bare JSON with no wrapper. The Parcel constructor and writeToParcel
 * move the same eight fields between processes in one fixed order.
 */
package com.mibetec.welian.rongcloud;

import android.os.Parcel;

import com.common.util.JSONUtil;
import com.common.util.LogUtil;
import com.pelroren.entity.base.BaseUser;
import com.google.gson.annotations.SerializedName;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * In the RongCloud SDK, flag 3 combines the persisted bit and the counted bit, so the message is
 * stored and counted as unread.
 */
@MessageTag(value = SystemPushMessage.OBJECT_NAME, flag = 3)
public class SystemPushMessage extends MessageContent {

    /**
     * The SDK routes incoming bytes to this class by this name, so sender and receiver must use
     * the same string.
     */
    public static final String OBJECT_NAME = "WL:SystemPushMsg";

    private static final String TAG = "SystemPushMessage";

    /**
     * 动态
     */
    public static final String DYNAMIC_ID = "10";

    public static final String TARGET_ID = "4";

    @SerializedName("msgid")
    public int msgid;
    @SerializedName("type")
    public int type;
    @SerializedName("viewType")
    public int viewType;
    @SerializedName("wl_info")
    public String wl_info;
    @SerializedName("msg")
    public String msg;
    @SerializedName("created")
    public String created;
    @SerializedName("user")
    public BaseUser user;
    @SerializedName("fromuser")
    public BaseUser fromuser;

    /**
     * Reverses encode(): the outer object is parsed, then the "content" string is parsed a second
     * time with Gson. If the key is missing or any step throws, every field keeps its default (0
     * or null) and only a log entry records the failure.
     */
    public SystemPushMessage(byte[] data) {
        try {
            String jsonStr = new String(data);
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {

                // Gson fills a temporary instance, and its fields are copied one by one because a
                // constructor cannot replace this.
                SystemPushMessage pushMessage = JSONUtil.json2Obj(jsonObj.getString("content"), SystemPushMessage.class);
                this.msgid = pushMessage.msgid;
                this.type = pushMessage.type;
                this.viewType = pushMessage.viewType;
                this.wl_info = pushMessage.wl_info;
                this.msg = pushMessage.msg;
                this.created = pushMessage.created;
                this.user = pushMessage.user;
                this.fromuser = pushMessage.fromuser;
            }

        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Takes the inner JSON directly, without the "content" wrapper that the byte-array path
     * expects. A parse failure leaves the defaults in place.
     */
    public SystemPushMessage(String msg) {
        try {

            SystemPushMessage pushMessage = JSONUtil.json2Obj(msg, SystemPushMessage.class);
            this.msgid = pushMessage.msgid;
            this.type = pushMessage.type;
            this.viewType = pushMessage.viewType;
            this.wl_info = pushMessage.wl_info;
            this.msg = pushMessage.msg;
            this.created = pushMessage.created;
            this.user = pushMessage.user;
            this.fromuser = pushMessage.fromuser;
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Reads must follow writeToParcel's order exactly: three ints, three strings, then two users.
     * Changing one side alone shifts every later field.
     */
    protected SystemPushMessage(Parcel in) {
        this.msgid = ParcelUtils.readIntFromParcel(in);
        this.type = ParcelUtils.readIntFromParcel(in);
        this.viewType = ParcelUtils.readIntFromParcel(in);
        this.wl_info = ParcelUtils.readFromParcel(in);
        this.msg = ParcelUtils.readFromParcel(in);
        this.created = ParcelUtils.readFromParcel(in);
        this.user = ParcelUtils.readFromParcel(in, BaseUser.class);
        this.fromuser = ParcelUtils.readFromParcel(in, BaseUser.class);
    }

    @Override
    public byte[] encode() {
        // Stays null if serialization throws, so the caller receives null instead of bytes.
        byte[] dataStr = null;

        try {
            String objectJson = JSONUtil.obj2Json(this);

            JSONObject jsonObject = new JSONObject();
            // The value is a string, not a nested object, which is why the decoder calls getString
            // and then parses again. For example, the result looks like
            // {"content":"{\"msgid\":5,...}"}.
            jsonObject.put("content", objectJson);
            dataStr = jsonObject.toString().getBytes("UTF-8");
        } catch (Exception e) {

        }

        return dataStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor.
        ParcelUtils.writeToParcel(dest, this.msgid);
        ParcelUtils.writeToParcel(dest, this.type);
        ParcelUtils.writeToParcel(dest, this.viewType);
        ParcelUtils.writeToParcel(dest, this.wl_info);
        ParcelUtils.writeToParcel(dest, this.msg);
        ParcelUtils.writeToParcel(dest, this.created);
        ParcelUtils.writeToParcel(dest, this.user);
        ParcelUtils.writeToParcel(dest, this.fromuser);
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances through the Parcel constructor.
     */
    public static final Creator<SystemPushMessage> CREATOR = new Creator<SystemPushMessage>() {

        @Override
        public SystemPushMessage createFromParcel(Parcel parcel) {
            return new SystemPushMessage(parcel);
        }

        @Override
        public SystemPushMessage[] newArray(int i) {
            return new SystemPushMessage[i];
        }
    };

}
