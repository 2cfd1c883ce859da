/*
 * Holds a command as two strings, type and data. They travel as UTF-8 JSON on the wire and as two
 * separate strings in a parcel. The byte constructor parses into a temporary instance and copies
 * both fields, leaving them null if parsing fails, and encode turns the object back into JSON. The
 * parcel format differs from the wire format, so writeToParcel and the Parcel constructor must
 * keep the same order, type first.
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
 * A silent command message: neither stored nor counted, never shown. It carries a push-style
 * payload, a "type" such as "friendAdd" or "investorAuth" and its "data", which
 * HiddenMessageHandleUtil applies. The same object arrives as the "data" of a "WL:HiddenMsg" push.
 */
@MessageTag(value = "WL:HiddenMsg", flag = MessageTag.NONE)
public class HiddenMessage extends MessageContent {

    @SerializedName("type")
    public String type;
    /**
     * Kept as an unparsed string that HiddenMessageHandleUtil passes on as it is.
     */
    @SerializedName("data")
    public String data;

    public HiddenMessage() {
        super();
    }

    /** The payload is plain JSON such as {"type":"investorAuth","data":"{...}"}. */
    public HiddenMessage(byte[] data) {
        try {
            HiddenMessage hidden = JSONUtil.json2Obj(new String(data, "UTF-8"), HiddenMessage.class);
            this.type = hidden.type;
            this.data = hidden.data;
        } catch (Exception e) {
            // Malformed input still yields a message with type and data null, and
            // HiddenMessageHandleUtil then drops it because type is empty.
            LogUtil.e("HiddenMessage", e.getMessage());
        }
    }

    public HiddenMessage(Parcel p) {
        this.type = ParcelUtils.readFromParcel(p);
        this.data = ParcelUtils.readFromParcel(p);
    }

    @Override
    public byte[] encode() {
        try {
            return JSONUtil.obj2Json(this).getBytes("UTF-8");
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeToParcel(out, type);
        ParcelUtils.writeToParcel(out, data);
    }

    public static final Parcelable.Creator<HiddenMessage> CREATOR = new Parcelable.Creator<HiddenMessage>() {
        @Override
        public HiddenMessage createFromParcel(Parcel p) {
            return new HiddenMessage(p);
        }

        @Override
        public HiddenMessage[] newArray(int size) {
            return new HiddenMessage[size];
        }
    };
}
