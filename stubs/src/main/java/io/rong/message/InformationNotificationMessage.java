/* Stand-in for RongCloud's built-in InformationNotificationMessage (io.rong.message, object name "RC:InfoNtf"). */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends JsonContent {

    private String message;
    private String extra;

    public InformationNotificationMessage() {
    }

    public InformationNotificationMessage(byte[] data) {
        super(data);
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("message", message);
        json.put("extra", extra);
    }

    @Override
    void read(JSONObject json) throws JSONException {
        message = json.optString("message", null);
        extra = json.optString("extra", null);
    }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getExtra() { return extra; }

    public static final Creator<InformationNotificationMessage> CREATOR = new Creator<InformationNotificationMessage>() {
        @Override
        public InformationNotificationMessage createFromParcel(Parcel in) { return new InformationNotificationMessage(in.createByteArray()); }

        @Override
        public InformationNotificationMessage[] newArray(int size) { return new InformationNotificationMessage[size]; }
    };

    public static InformationNotificationMessage obtain(String text) {
        InformationNotificationMessage message = new InformationNotificationMessage();
        message.message = text;
        return message;
    }

}
