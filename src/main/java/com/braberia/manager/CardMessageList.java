/*
 * Carries a chat message that holds a list of cards, plus a target user id, a text, the sender and
 * optional base-class user info. encode serializes these fields to JSON, turns that into a string,
 * and stores it under a single "content" key before UTF-8 encoding. The byte[] constructor parses
 * the string under "content" again and rebuilds each card from the "cardlist" array. A separate
 * Parcel round trip through the Parcel constructor and writeToParcel relies on both sides using
 * the same field order. The card field is a List that is built element by element.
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的卡片消息类
 *
 */
@MessageTag(value = "WL:CardList", flag = MessageTag.ISCOUNTED)
public class CardMessageList extends MessageContent {

    private int toUser;

    private BaseUser fromUser;

    private String msg;

    /**
     * Null when no "cardlist" key was decoded; an empty array decodes to an empty list instead.
     */
    private List<Card> cardList;

    public CardMessageList() {
    }

    /**
     * 从 UTF-8 编码的 JSON 数据解析消息内容
     *
     * @param data 编码后的消息数据
     */
    public CardMessageList(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            Log.i("输入数据--", jsonStr);
        } catch (UnsupportedEncodingException e) {
        }

        // A JSONException stops parsing where it occurs and is only logged, and fields set before
        // it remain.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Without "content" nothing is set, and every field keeps its default.
            if (jsonObj.has("content")) {

                // The inner payload arrives as a string and must be parsed again, mirroring
                // encode.
                JSONObject contentJSON = new JSONObject(jsonObj.getString("content"));

                if (contentJSON.has("touser"))
                    setToUser(contentJSON.getInt("touser"));

                if (contentJSON.has("msg"))
                    setMsg(contentJSON.getString("msg"));

                // The list is assigned only after the loop finishes. If any element throws, for
                // example a number where an object is expected, no cards are kept, and fromuser
                // and user are not read either.
                if (contentJSON.has("cardlist")) {
                    JSONArray cardJsonArr = contentJSON.getJSONArray("cardlist");
                    List<Card> cardList = new ArrayList<>();
                    // An empty array skips the loop but still sets an empty list.
                    if (cardJsonArr != null && cardJsonArr.length() > 0) {
                        Card card = null;
                        int size = cardJsonArr.length();
                        for (int i = 0; i < size; i++) {
                            // Each element gets its own Card, and absent keys leave 0 or null;
                            // {"cid":4} gives cardId 4 with nothing else set.
                            card = new Card();
                            JSONObject cardJson = cardJsonArr.getJSONObject(i);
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
                            cardList.add(card);
                        }
                    }
                    setCardList(cardList);
                }
                if (contentJSON.has("fromuser")) {
                    JSONObject fromUserJson = contentJSON.getJSONObject("fromuser");
                    // Copies only uid, name and avatar, and an empty object still yields a
                    // non-null sender.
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
                    setUserInfo(parseJsonToUserInfo(contentJSON.getJSONObject("user")));
                }

            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

    }

    public static final Creator<CardMessageList> CREATOR = new CardMessageListCreator();

    /**
     * Order must match writeToParcel: toUser, fromUser, msg, the card list, then the base class
     * user info; the list is read back as Card objects.
     */
    public CardMessageList(Parcel in) {
        setToUser(ParcelUtils.readIntFromParcel(in));
        setFromUser(ParcelUtils.readFromParcel(in, BaseUser.class));
        setMsg(ParcelUtils.readFromParcel(in));
        setCardList(ParcelUtils.readListFromParcel(in, Card.class));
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
        ParcelUtils.writeToParcel(out, cardList);
        ParcelUtils.writeToParcel(out, getUserInfo());
    }

    /**
     * 将消息属性封装成json串
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("touser", getToUser());
            // A null msg is left out, because org.json removes a key put with a null value.
            jsonObj.put("msg", getMsg());
            // Both keys are always present. An unset sender becomes {} and an unset or empty list
            // becomes [], which decode back to a default sender and an empty list.
            jsonObj.put("fromuser", buildFromUserJson());
            jsonObj.put("cardlist", buildCardListJson());

            if (getJSONUserInfo() != null) {
                // putOpt adds "user" only when the base class supplies user info JSON.
                jsonObj.putOpt("user", getJSONUserInfo());
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // The inner JSON travels as one escaped string value, so a receiver must parse the
            // bytes, read "content" as a string, and parse that string again.
            String str = jsonObj.toString();
            JSONObject result = new JSONObject();
            result.put("content", str);
            return result.toString().getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
        }
        // Null means that wrapping or UTF-8 conversion failed.
        return null;
    }

    /**
     * Null entries are skipped, so a list of card, null, card encodes as two objects and decodes
     * to a list of size two.
     */
    private JSONArray buildCardListJson() throws JSONException {
        JSONArray cardListJson = new JSONArray();
        if (cardList != null && !cardList.isEmpty()) {
            Card card = null;
            int size = cardList.size();
            for (int i = 0; i < size; i++) {
                card = cardList.get(i);
                if (card != null) {
                    JSONObject cardJson = new JSONObject();
                    // Key names match those the byte[] constructor reads, and null string fields
                    // are omitted by put.
                    cardJson.put("cid", card.cardId);
                    cardJson.put("type", card.cardType);
                    cardJson.put("subType", card.subType);
                    cardJson.put("viewType", card.viewType);
                    cardJson.put("title", card.title);
                    cardJson.put("intro", card.intro);
                    cardJson.put("url", card.url);
                    cardJson.put("relationid", card.relationId);
                    cardJson.put("logo", card.logo);
                    cardJson.put("welian_comment", card.welianComment);
                    cardListJson.put(cardJson);
                }
            }
        }
        return cardListJson;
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

    public List<Card> getCardList() {
        return cardList;
    }

    public void setCardList(List<Card> cardList) {
        this.cardList = cardList;
    }
}
