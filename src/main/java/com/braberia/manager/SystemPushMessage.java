/*
 * Represents a pushed system notice with an id, a type, a view type, an info string, a text, a
 * creation string and two users. It converts this notice between JSON, bytes and an Android
 * Parcel. Three constructors fill the same fields, from a JSON string, from UTF-8 bytes and from a
 * Parcel; encode and writeToParcel are their counterparts. The JSON readers check each key before
 * reading it, so any subset of keys is accepted and missing ones keep their defaults. The Parcel
 * read and write must list the fields in the same order.
 */
package com.braberia.manager;

import android.os.Parcel;

import com.mibetec.welian.entity.BaseUser;
import com.common.util.LogUtil;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the card messages, encode writes the fields at top level with no "content" wrapper; the
 * byte[] constructor reads inside "content" when present and the top-level form otherwise, as the
 * String constructor does.
 */
@MessageTag(value = "WL:SystemPushMsg", flag = MessageTag.ISCOUNTED)
public class SystemPushMessage extends MessageContent {
    private int msgId;

    private int type;

    private int viewType;

    private String wlInfo;

    private String msg;

    /**
     * Built from the "user" key, which encode always writes, as {} when this is null.
     */
    private BaseUser user;

    private String created;

    private BaseUser fromUser;

    /**
     * Parses the flat form, where every key sits at top level as encode writes it. A
     * JSONException, including one for malformed input, ends parsing at that key; fields already
     * set remain, and the error is only logged.
     */
    public SystemPushMessage(String content) {
        try {
            JSONObject jsonObj = new JSONObject(content);

            if (jsonObj.has("msgid")) {
                setMsgId(jsonObj.getInt("msgid"));
            }

            if (jsonObj.has("msg")) {
                setMsg(jsonObj.getString("msg"));
            }

            if (jsonObj.has("type")) {
                setType(jsonObj.getInt("type"));
            }

            // The key is spelled "viewType" here and in encode, so both spellings must change
            // together.
            if (jsonObj.has("viewType")) {
                setViewType(jsonObj.getInt("viewType"));
            }
            if (jsonObj.has("wl_info")) {
                setWlInfo(jsonObj.getString("wl_info"));
            }
            if (jsonObj.has("created")) {
                setCreated(jsonObj.getString("created"));
            }

            // Only uid, name and avatar are copied, and a "user" of {} still gives a non-null
            // BaseUser with default values.
            if (jsonObj.has("user")) {
                JSONObject userJson = jsonObj.getJSONObject("user");
                BaseUser user = new BaseUser();
                if (userJson.has("uid")) {
                    user.setUid(userJson.getInt("uid"));
                }
                if (userJson.has("name")) {
                    user.setName(userJson.getString("name"));
                }
                if (userJson.has("avatar")) {
                    user.setAvatar(userJson.getString("avatar"));
                }
                setUser(user);
            }
            if (jsonObj.has("fromuser")) {
                JSONObject fromUserJson = jsonObj.getJSONObject("fromuser");
                BaseUser fromUser = new BaseUser();
                if (fromUserJson.has("uid")) {
                    fromUser.setUid(fromUserJson.getInt("uid"));
                }
                if (fromUserJson.has("name")) {
                    fromUser.setName(fromUserJson.getString("name"));
                }
                if (fromUserJson.has("avatar")) {
                    fromUser.setAvatar(fromUserJson.getString("avatar"));
                }
                setFromUser(fromUser);
            }
        } catch (JSONException e) {
            LogUtil.e("JSONException", e.getMessage());
        }

    }

    /**
     * Reads the payload nested as a string under "content" when present; otherwise reads the flat
     * top-level form that encode writes.
     */
    public SystemPushMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            LogUtil.i("输入数据--", jsonStr);
        } catch (UnsupportedEncodingException e) {
        }

        // Parsing errors are logged and stop reading at the failing key; setters that ran earlier
        // keep their values.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            {

                // Example: {"content":"{\"msgid\":7}"} and {"msgid":7} both end with msgId 7. If
                // "content" exists but its string is not a JSON object, the exception skips every
                // field.
                JSONObject jsonObj2 = jsonObj.has("content")
                        ? new JSONObject(jsonObj.getString("content")) : jsonObj;

                if (jsonObj2.has("msgid")) {
                    setMsgId(jsonObj2.getInt("msgid"));
                }

                if (jsonObj2.has("msg")) {
                    setMsg(jsonObj2.getString("msg"));
                }

                if (jsonObj2.has("type")) {
                    setType(jsonObj2.getInt("type"));
                }

                if (jsonObj2.has("viewType")) {
                    setViewType(jsonObj2.getInt("viewType"));
                }
                if (jsonObj2.has("wl_info")) {
                    setWlInfo(jsonObj2.getString("wl_info"));
                }
                if (jsonObj2.has("created")) {
                    setCreated(jsonObj2.getString("created"));
                }

                // Builds the users the same way as the String constructor; both copies must stay
                // in step with buildUserJson and buildFromUserJson.
                if (jsonObj2.has("user")) {
                    JSONObject userJson = jsonObj2.getJSONObject("user");
                    BaseUser user = new BaseUser();
                    if (userJson.has("uid")) {
                        user.setUid(userJson.getInt("uid"));
                    }
                    if (userJson.has("name")) {
                        user.setName(userJson.getString("name"));
                    }
                    if (userJson.has("avatar")) {
                        user.setAvatar(userJson.getString("avatar"));
                    }
                    setUser(user);
                }
                if (jsonObj2.has("fromuser")) {
                    JSONObject fromUserJson = jsonObj2.getJSONObject("fromuser");
                    BaseUser fromUser = new BaseUser();
                    if (fromUserJson.has("uid")) {
                        fromUser.setUid(fromUserJson.getInt("uid"));
                    }
                    if (fromUserJson.has("name")) {
                        fromUser.setName(fromUserJson.getString("name"));
                    }
                    if (fromUserJson.has("avatar")) {
                        fromUser.setAvatar(fromUserJson.getString("avatar"));
                    }
                    setFromUser(fromUser);
                }
            }
        } catch (JSONException e) {
            LogUtil.e("JSONException", e.getMessage());
        }
    }


    /**
     * 消息类的 Creator 对象
     */
    public static final Creator<SystemPushMessage> CREATOR = new SystemPushMessageCreator();

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     *
     * @param in 实现了Parcelable 的类的Parcel。
     */

    protected SystemPushMessage(Parcel in) {
        // Reads in writeToParcel's order: msgId, type, viewType, wlInfo, msg, created, user,
        // fromUser. This differs from the JSON key order and only has to match the Parcel side.
        setMsgId(ParcelUtils.readIntFromParcel(in));
        setType(ParcelUtils.readIntFromParcel(in));
        setViewType(ParcelUtils.readIntFromParcel(in));
        setWlInfo(ParcelUtils.readFromParcel(in));
        setMsg(ParcelUtils.readFromParcel(in));
        setCreated(ParcelUtils.readFromParcel(in));
        setUser(ParcelUtils.readFromParcel(in, BaseUser.class));
        setFromUser(ParcelUtils.readFromParcel(in, BaseUser.class));
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor field for field, so a new field has to be added at
        // the same position in both.
        ParcelUtils.writeToParcel(dest, getMsgId());
        ParcelUtils.writeToParcel(dest, getType());
        ParcelUtils.writeToParcel(dest, getViewType());
        ParcelUtils.writeToParcel(dest, getWlInfo());
        ParcelUtils.writeToParcel(dest, getMsg());
        ParcelUtils.writeToParcel(dest, getCreated());
        ParcelUtils.writeToParcel(dest, getUser());
        ParcelUtils.writeToParcel(dest, getFromUser());
    }

    /**
     * 将消息属性封装成json串
     */
    @Override
    public byte[] encode() {
        // Produces flat JSON, matching the String constructor's input and the byte[]
        // constructor's form without a "content" wrapper.
        try {
            JSONObject Json = new JSONObject();

            Json.put("msgid", getMsgId());
            Json.put("type", getType());
            Json.put("viewType", getViewType());
            // Null strings such as an unset wlInfo or created are dropped by put, so decoding
            // leaves them null again.
            Json.put("wl_info", getWlInfo());
            Json.put("msg", getMsg());
            // user and fromuser are always written, as {} when unset, so a round trip turns a null
            // user into a non-null one with default fields.
            Json.put("user", buildUserJson());
            Json.put("created", getCreated());
            Json.put("fromuser", buildFromUserJson());
            String jsonStr = Json.toString();
            // Example: msgId 7 and type 2 with nothing else set produce flat bytes with msgid 7,
            // type 2, viewType 0 and empty user and fromuser objects, with no wrapper key.
            return jsonStr.getBytes("UTF-8");

        } catch (JSONException e) {
            LogUtil.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null is returned only if building the JSON or the UTF-8 conversion throws.
        return null;

    }

    /**
     * Writes the same three keys the constructors read; if a put fails, the error is printed and
     * the partly filled object is returned.
     */
    private JSONObject buildUserJson() {
        JSONObject user = new JSONObject();
        if (getUser() != null) {
            try {
                user.put("uid", getUser().getUid());
                user.put("name", getUser().getName());
                user.put("avatar", getUser().getAvatar());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    /**
     * Builds the sender the same way as buildUserJson, with the same keys the constructors read
     * back for "fromuser".
     */
    private JSONObject buildFromUserJson() {
        JSONObject fromUser = new JSONObject();
        if (getFromUser() != null) {
            try {
                fromUser.put("uid", getFromUser().getUid());
                fromUser.put("name", getFromUser().getName());
                fromUser.put("avatar", getFromUser().getAvatar());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fromUser;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getWlInfo() {
        return wlInfo;
    }

    public void setWlInfo(String wlInfo) {
        this.wlInfo = wlInfo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BaseUser getUser() {
        return user;
    }

    public void setUser(BaseUser user) {
        this.user = user;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public BaseUser getFromUser() {
        return fromUser;
    }

    public void setFromUser(BaseUser fromUser) {
        this.fromUser = fromUser;
    }

    /**
     * Uses the JSON key names as labels, giving for example SystemPushMessage{msgid=7, type=2,
     * ...}; the users appear through BaseUser's own toString.
     */
    @Override
    public String toString() {
        return "SystemPushMessage{" +
                "msgid=" + msgId +
                ", type=" + type +
                ", viewType=" + viewType +
                ", wl_info='" + wlInfo + '\'' +
                ", msg='" + msg + '\'' +
                ", created='" + created + '\'' +
                ", user=" + user +
                ", fromuser=" + fromUser +
                '}';
    }
}
