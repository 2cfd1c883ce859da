/* Stand-in for RongCloud's built-in LocationMessage (io.rong.message, object name "RC:LBSMsg"). */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends JsonContent {

    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;
    private String extra;

    public LocationMessage() {
    }

    public LocationMessage(byte[] data) {
        super(data);
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("lat", lat);
        json.put("lng", lng);
        json.put("poi", poi);
        if (imgUri != null) json.put("imgUri", imgUri.toString());
        json.put("extra", extra);
    }

    @Override
    void read(JSONObject json) throws JSONException {
        lat = json.optDouble("lat");
        lng = json.optDouble("lng");
        poi = json.optString("poi", null);
        imgUri = json.has("imgUri") ? Uri.parse(json.getString("imgUri")) : null;
        extra = json.optString("extra", null);
    }

    public double getLat() { return lat; }
    public double getLng() { return lng; }
    public String getExtra() { return extra; }

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel in) { return new LocationMessage(in.createByteArray()); }

        @Override
        public LocationMessage[] newArray(int size) { return new LocationMessage[size]; }
    };

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        LocationMessage message = new LocationMessage();
        message.lat = lat;
        message.lng = lng;
        message.poi = poi;
        message.imgUri = imgUri;
        return message;
    }

}
