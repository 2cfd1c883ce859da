/* Stand-in for RongCloud's built-in ContactNotificationMessage (io.rong.message, object name "RC:ContactNtf"). */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ContactNtf", flag = MessageTag.ISPERSISTED)
public class ContactNotificationMessage extends JsonContent {

    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;
    private String extra;

    public ContactNotificationMessage() {
    }

    public ContactNotificationMessage(byte[] data) {
        super(data);
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("operation", operation);
        json.put("sourceUserId", sourceUserId);
        json.put("targetUserId", targetUserId);
        json.put("message", message);
        json.put("extra", extra);
    }

    @Override
    void read(JSONObject json) throws JSONException {
        operation = json.optString("operation", null);
        sourceUserId = json.optString("sourceUserId", null);
        targetUserId = json.optString("targetUserId", null);
        message = json.optString("message", null);
        extra = json.optString("extra", null);
    }

    /**
     * Only message and extra can be read back here. The SDK's class also has getOperation,
     * getSourceUserId and getTargetUserId, which this stub lacks, so operation and the two user
     * ids are only visible in the encoded JSON.
     */
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getExtra() { return extra; }

    public static final Creator<ContactNotificationMessage> CREATOR = new Creator<ContactNotificationMessage>() {
        @Override
        public ContactNotificationMessage createFromParcel(Parcel in) { return new ContactNotificationMessage(in.createByteArray()); }

        @Override
        public ContactNotificationMessage[] newArray(int size) { return new ContactNotificationMessage[size]; }
    };

    public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String text) {
        ContactNotificationMessage message = new ContactNotificationMessage();
        message.operation = operation;
        message.sourceUserId = sourceUserId;
        message.targetUserId = targetUserId;
        message.message = text;
        return message;
    }

}
