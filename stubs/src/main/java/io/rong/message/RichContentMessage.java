/* Stand-in for RongCloud's built-in RichContentMessage (io.rong.message, object name "RC:ImgTextMsg"). */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED)
public class RichContentMessage extends JsonContent {

    private String title;
    private String content;
    private String imgUrl;
    private String url;
    private String extra;

    public RichContentMessage() {
    }

    public RichContentMessage(byte[] data) {
        super(data);
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("title", title);
        json.put("content", content);
        json.put("imgUrl", imgUrl);
        json.put("url", url);
        json.put("extra", extra);
    }

    @Override
    void read(JSONObject json) throws JSONException {
        title = json.optString("title", null);
        content = json.optString("content", null);
        imgUrl = json.optString("imgUrl", null);
        url = json.optString("url", null);
        extra = json.optString("extra", null);
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public String getExtra() { return extra; }

    public static final Creator<RichContentMessage> CREATOR = new Creator<RichContentMessage>() {
        @Override
        public RichContentMessage createFromParcel(Parcel in) { return new RichContentMessage(in.createByteArray()); }

        @Override
        public RichContentMessage[] newArray(int size) { return new RichContentMessage[size]; }
    };

    public static RichContentMessage obtain(String title, String content, String imgUrl) {
        RichContentMessage message = new RichContentMessage();
        message.title = title;
        message.content = content;
        message.imgUrl = imgUrl;
        return message;
    }

}
