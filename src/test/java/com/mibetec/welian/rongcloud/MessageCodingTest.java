/*
 * Robolectric tests encode each custom IM message type and decode the bytes back through the
 * client's registered decode path. They also check one type's Parcel form and several byte
 * constructors fed malformed input. Fields are set on a fresh object, round-tripped and compared.
 * A field that encode or the byte constructor misses therefore shows up as a default value.
 */
package com.mibetec.welian.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.pelroren.entity.base.BaseUser;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each custom message type survives its own encode() and byte constructor, as the IM store sends it. */
@RunWith(RobolectricTestRunner.class)
public class MessageCodingTest {

    /**
     * decode picks the type by the MessageTag value on the class, so the class is registered
     * first. The unchecked cast relies on that tag mapping back to the same class.
     */
    @SuppressWarnings("unchecked")
    private static <T extends MessageContent> T roundTrip(T content) {
        RongIMClient.registerMessageType(content.getClass());
        return (T) RongIMClient.decode(content.getClass().getAnnotation(MessageTag.class).value(), content.encode());
    }

    @Test
    public void customTypesRoundTrip() {
        BaseUser from = new BaseUser();
        from.uid = 12;
        from.name = "甲";
        CardMessage card = new CardMessage();
        card.touser = 34;
        card.fromuser = from;
        card.msg = "看看";
        card.card = new Card();
        card.card.cardId = 5;
        card.card.type = 3;
        card.card.title = "路演";
        // The nested sender and card must survive as nested objects, not only the top-level
        // fields.
        CardMessage cardBack = roundTrip(card);
        assertEquals(34, cardBack.touser);
        assertEquals("甲", cardBack.fromuser.name);
        assertEquals("路演", cardBack.card.title);
        assertEquals(5, cardBack.card.cardId);

        CardListMessage list = new CardListMessage();
        list.msg = "两张";
        list.cardlist = new ArrayList<>();
        list.cardlist.add(card.card);
        // A second, empty Card makes the decoder handle default fields too; the size must still be
        // 2.
        list.cardlist.add(new Card());
        CardListMessage listBack = roundTrip(list);
        assertEquals(2, listBack.cardlist.size());
        assertEquals("路演", listBack.cardlist.get(0).title);

        // The payload nests a user object and a wl_info string that itself holds JSON; msgid,
        // type, msg and user.uid are checked after decoding.
        SystemPushMessage push = roundTrip(new SystemPushMessage("{\"msgid\":9,\"type\":17,\"wl_info\":\"{}\",\"msg\":\"认证通过\",\"user\":{\"uid\":3}}"));
        assertEquals(9, push.msgid);
        assertEquals(17, push.type);
        assertEquals("认证通过", push.msg);
        assertEquals(3, push.user.uid);

        CircleMsgMessgeContent circle = new CircleMsgMessgeContent();
        circle.circleid = 8;
        circle.content = "邀请你加入";
        assertEquals("邀请你加入", roundTrip(circle).content);
        // CircleMsgEntity is checked without the client registry, using its own JSON constructor
        // and encode.
        com.mibetec.entity.CircleMsgEntity invite = new com.mibetec.entity.CircleMsgEntity("{\"circleid\":8,\"content\":\"邀请你加入\"}");
        com.mibetec.entity.CircleMsgEntity inviteBack = new com.mibetec.entity.CircleMsgEntity(invite.encode());
        assertEquals(8, inviteBack.circleid);
        assertEquals("邀请你加入", inviteBack.content);

        // Built from raw bytes, where total_amount is read into the totalAmount field, so this
        // covers the constructor mapping as well as the round trip.
        TradeRecordListMessage trade = new TradeRecordListMessage("{\"title\":\"收款\",\"total_amount\":1200,\"list\":[{\"key\":\"a\",\"value\":\"b\"}]}".getBytes());
        TradeRecordListMessage tradeBack = roundTrip(trade);
        assertEquals(1200, tradeBack.totalAmount);
        assertEquals("b", tradeBack.list.get(0).value);

        DynamicListMessage dynamic = new DynamicListMessage();
        dynamic.friendName = "乙";
        dynamic.whatToDynamic = 3;
        dynamic.message = "赞";
        DynamicListMessage dynamicBack = roundTrip(dynamic);
        assertEquals("乙", dynamicBack.friendName);
        assertEquals(3, dynamicBack.whatToDynamic);

        ContactRequestMessage request = new ContactRequestMessage();
        request.sourceUserId = "1";
        request.message = "加个好友";
        assertEquals("加个好友", roundTrip(request).message);

        HiddenMessage hidden = new HiddenMessage();
        hidden.type = "investorAuth";
        hidden.data = "{\"investorauth\":1}";
        assertEquals("{\"investorauth\":1}", roundTrip(hidden).data);
    }

    /** A card list parcelled inside a larger parcel leaves what follows it readable. */
    @Test
    public void aParcelledCardListLeavesTheRestOfTheParcel() {
        CardListMessage list = new CardListMessage();
        list.msg = "两张";
        Parcel parcel = Parcel.obtain();
        list.writeToParcel(parcel, 0);
        parcel.writeString("之后");
        // Rewinding to 0 before reading requires createFromParcel to consume exactly what
        // writeToParcel wrote; otherwise the trailing string would not read back intact.
        parcel.setDataPosition(0);
        assertEquals("两张", CardListMessage.CREATOR.createFromParcel(parcel).msg);
        assertEquals("之后", parcel.readString());
        parcel.recycle();
    }

    /** Bytes that are no JSON leave the fields empty instead of failing. */
    @Test
    public void badBytesLeaveDefaults() {
        // "not json" and "{" are malformed, and "[]" is an array rather than an object. The first
        // two leave null fields, while the contact request's message ends up as an empty string.
        CardMessage card = new CardMessage("not json".getBytes());
        assertNull(card.card);
        assertNull(new SystemPushMessage("{".getBytes()).msg);
        assertEquals("", new ContactRequestMessage("[]".getBytes()).message);
    }
}
