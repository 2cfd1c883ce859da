/*
 * Carries a chat message that holds one card, a target user id, a text, the sender and optional
 * base-class user info, and converts it to and from two forms. encode builds JSON, then stores
 * that object's string form as the value of a single "content" key. The byte[] constructor undoes
 * this by parsing the string under "content" a second time. The Parcel constructor and
 * writeToParcel form a second round trip whose field order must match. The card and the sender are
 * built from nested JSON by hand, one optional key at a time.
 */
package com.braberia.manager;

import android.os.Parcel;
import android.util.Log;

import com.mibetec.welian.entity.BaseUser;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的卡片消息类
 *
 */
@MessageTag(value = "WL:CardMsg", flag = MessageTag.ISCOUNTED)
public class CardMessage extends MessageContent {

    /**
     * Stays 0 when a decoded payload has no "touser" key.
     */
    private int toUser;

    private BaseUser fromUser;

    private String msg;

    private Card card;

    public CardMessage() {
    }

    /**
     * 从 UTF-8 编码的 JSON 数据解析消息内容
     *
     * @param data 编码后的消息数据
     */
    public CardMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            Log.i("输入数据--", jsonStr);
        } catch (UnsupportedEncodingException e) {
        }

        // A JSONException ends parsing at the failing key and is only logged. Values already set
        // stay, and later keys are skipped; for example, a bad card means fromuser and user are
        // never read.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Without a "content" key nothing is set, and every field keeps its default.
            if (jsonObj.has("content")) {

                // The content is a JSON string, not a nested object, so it is parsed again; this
                // matches encode, which stores the inner object's toString().
                JSONObject contentJSON = new JSONObject(jsonObj.getString("content"));

                if (contentJSON.has("touser"))
                    setToUser(contentJSON.getInt("touser"));

                if (contentJSON.has("msg"))
                    setMsg(contentJSON.getString("msg"));

                if (contentJSON.has("card")) {
                    JSONObject cardJson = contentJSON.getJSONObject("card");
                    // Keys absent from the card JSON leave the Card defaults; for example
                    // {"cid":3,"title":"A"} gives cardId 3, title "A", the other ints 0 and the
                    // other strings null.
                    Card card = new Card();
                    if (cardJson.has("cid")) {
                        card.cardId = cardJson.getInt("cid");
                    }
                    if (cardJson.has("type")) {
                        card.cardType = cardJson.getInt("type");
                    }
                    if (cardJson.has("subType")) {
                        card.subType = cardJson.getInt("subType");
                    }
                    if (cardJson.has("viewType")) {
                        card.viewType = cardJson.getInt("viewType");
                    }
                    if (cardJson.has("title")) {
                        card.title = cardJson.getString("title");
                    }
                    if (cardJson.has("intro")) {
                        card.intro = cardJson.getString("intro");
                    }
                    if (cardJson.has("url")) {
                        card.url = cardJson.getString("url");
                    }
                    if (cardJson.has("relationid")) {
                        card.relationId = cardJson.getInt("relationid");
                    }
                    if (cardJson.has("logo")) {
                        card.logo = cardJson.getString("logo");
                    }
                    if (cardJson.has("welian_comment")) {
                        card.welianComment = cardJson.getString("welian_comment");
                    }

                    setCard(card);
                }
                if (contentJSON.has("fromuser")) {
                    JSONObject fromUserJson = contentJSON.getJSONObject("fromuser");
                    // Only uid, name and avatar are copied, and a "fromuser" of {} still yields a
                    // non-null sender with default values.
                    BaseUser fromUser = new BaseUser();
                    if (fromUserJson.has("uid"))
                        fromUser.uid = fromUserJson.getInt("uid");
                    if (fromUserJson.has("name"))
                        fromUser.name = fromUserJson.getString("name");
                    if (fromUserJson.has("avatar"))
                        fromUser.avatar = (fromUserJson.getString("avatar"));
                    setFromUser(fromUser);
                }

                if (contentJSON.has("user")) {
                    // Turning the JSON into user info is handed to the base class helper.
                    setUserInfo(parseJsonToUserInfo(contentJSON.getJSONObject("user")));
                }

            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

    }

    public static final Creator<CardMessage> CREATOR = new CardMessageCreator();

    /**
     * Must read in the order writeToParcel writes: toUser, fromUser, msg, card, then the base
     * class user info.
     */
    public CardMessage(Parcel in) {
        setToUser(ParcelUtils.readIntFromParcel(in));
        setFromUser(ParcelUtils.readFromParcel(in, BaseUser.class));
        setMsg(ParcelUtils.readFromParcel(in));
        setCard(ParcelUtils.readFromParcel(in, Card.class));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        ParcelUtils.writeToParcel(out, toUser);
        ParcelUtils.writeToParcel(out, fromUser);
        ParcelUtils.writeToParcel(out, msg);
        ParcelUtils.writeToParcel(out, card);
        ParcelUtils.writeToParcel(out, getUserInfo());
    }

    /**
     * 将消息属性封装成json串
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // org.json drops a key whose value is null, so a null msg is left out rather than
            // written as null.
            jsonObj.put("touser", getToUser());
            jsonObj.put("msg", getMsg());
            // fromuser and card are always written, as {} when unset, so decoding turns a null
            // sender or card into a non-null object with default fields.
            jsonObj.put("fromuser", buildFromUserJson());
            jsonObj.put("card", buildCardJson());

            // putOpt adds "user" only when the base class supplies user info JSON.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Example: toUser 5 and msg "hi" with nothing else set give bytes for an object whose
            // only key is "content"; its string value holds touser 5, msg "hi" and empty fromuser
            // and card objects.
            String str = jsonObj.toString();
            JSONObject result = new JSONObject();
            result.put("content", str);
            return result.toString().getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
        }
        // Reached only when wrapping or UTF-8 conversion throws; the caller then gets null instead
        // of bytes.
        return null;
    }

    /**
     * Key names here must match those read in the byte[] constructor, and null string fields are
     * omitted by put.
     */
    private JSONObject buildCardJson() throws JSONException {
        JSONObject cardJson = new JSONObject();
        if (getCard() != null) {
            cardJson.put("cid", getCard().cardId);
            cardJson.put("type", getCard().cardType);
            cardJson.put("subType", getCard().subType);
            cardJson.put("viewType", getCard().viewType);
            cardJson.put("title", getCard().title);
            cardJson.put("intro", getCard().intro);
            cardJson.put("url", getCard().url);
            cardJson.put("relationid", getCard().relationId);
            cardJson.put("logo", getCard().logo);
            cardJson.put("welian_comment", getCard().welianComment);
        }
        return cardJson;
    }

    private JSONObject buildFromUserJson() {
        JSONObject userJson = new JSONObject();
        if (getFromUser() != null) {
            try {
                userJson.put("uid", getFromUser().uid);
                userJson.put("name", getFromUser().name);
                userJson.put("avatar", getFromUser().avatar);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userJson;
    }

    public int getToUser() {
        return toUser;
    }

    public void setToUser(int toUser) {
        this.toUser = toUser;
    }

    public BaseUser getFromUser() {
        return fromUser;
    }

    public void setFromUser(BaseUser fromUser) {
        this.fromUser = fromUser;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

}
