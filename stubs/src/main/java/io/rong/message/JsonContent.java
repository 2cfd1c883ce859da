/*
 * Stand-in helper for RongCloud's built-in message types (io.rong.message, RongCloud IM SDK):
 * they are encoded as a JSON object of their fields, as the SDK's are.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

abstract class JsonContent extends MessageContent {

    JsonContent() {
    }

    /** Fills the fields from the JSON of encode(); bad bytes leave them empty. */
    JsonContent(byte[] data) {
        try {
            read(new JSONObject(new String(data, StandardCharsets.UTF_8)));
        } catch (JSONException | RuntimeException e) {
            // the fields keep their defaults
        }
    }

    abstract void write(JSONObject json) throws JSONException;

    abstract void read(JSONObject json) throws JSONException;

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            write(json);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
