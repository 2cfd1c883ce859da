/* Stand-in for RongCloud's built-in ImageMessage (io.rong.message, object name "RC:ImgMsg"). */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends JsonContent {

    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private String base64;
    private String extra;

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        super(data);
    }

    @Override
    void write(JSONObject json) throws JSONException {
        if (thumUri != null) json.put("thumUri", thumUri.toString());
        if (localUri != null) json.put("localUri", localUri.toString());
        if (remoteUri != null) json.put("remoteUri", remoteUri.toString());
        json.put("base64", base64);
        json.put("extra", extra);
    }

    @Override
    void read(JSONObject json) throws JSONException {
        thumUri = json.has("thumUri") ? Uri.parse(json.getString("thumUri")) : null;
        localUri = json.has("localUri") ? Uri.parse(json.getString("localUri")) : null;
        remoteUri = json.has("remoteUri") ? Uri.parse(json.getString("remoteUri")) : null;
        base64 = json.optString("base64", null);
        extra = json.optString("extra", null);
    }

    public Uri getThumUri() { return thumUri; }
    public void setThumUri(Uri thumUri) { this.thumUri = thumUri; }
    public Uri getLocalUri() { return localUri; }
    public Uri getRemoteUri() { return remoteUri; }
    public void setRemoteUri(Uri remoteUri) { this.remoteUri = remoteUri; }
    public String getBase64() { return base64; }
    public String getExtra() { return extra; }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) { return new ImageMessage(in.createByteArray()); }

        @Override
        public ImageMessage[] newArray(int size) { return new ImageMessage[size]; }
    };

    public static ImageMessage obtain() {
        return new ImageMessage();
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

}
