/* Stand-in for RongCloud's built-in VoiceMessage (io.rong.message, object name "RC:VcMsg"). */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends JsonContent {

    private Uri uri;
    private int duration;
    private String extra;

    public VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        super(data);
    }

    @Override
    void write(JSONObject json) throws JSONException {
        if (uri != null) json.put("uri", uri.toString());
        json.put("duration", duration);
        json.put("extra", extra);
    }

    @Override
    void read(JSONObject json) throws JSONException {
        uri = json.has("uri") ? Uri.parse(json.getString("uri")) : null;
        duration = json.optInt("duration");
        extra = json.optString("extra", null);
    }

    public Uri getUri() { return uri; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getExtra() { return extra; }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel in) { return new VoiceMessage(in.createByteArray()); }

        @Override
        public VoiceMessage[] newArray(int size) { return new VoiceMessage[size]; }
    };

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

}
