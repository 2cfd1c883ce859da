/*
 * Checks the client's decoding path without a network. ApiServer.envelope wraps JSON the way
 * replies are sent, and DesUtil.decrypt must undo that exactly. JsonUtils then turns the
 * state/data body into a BaseHttpResultEntity, whose state WeLianState.valueOf maps to a named
 * constant. Malformed JSON must surface as JsonException.
 */
package com.mibetec.welian.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.utility.DesUtil;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;

import org.junit.Test;

import java.util.List;

import apiserver.ApiServer;

/** The old HTTP client reads the API stand-in's envelope: DES/Base64, then the {state, data} result. */
public class OldClientEnvelopeTest {

    @Test
    public void decodesTheServersEnvelopeIntoResults() throws Exception {
        String json = "{\"state\":1000,\"data\":[{\"cityid\":2,\"cityname\":\"杭州\"}]}";
        String plain = DesUtil.decrypt(ApiServer.envelope(json));
        assertEquals(json, plain);

        BaseHttpResultEntity<List<CityEntity>> list = JsonUtils.reloveJsonToListBean(plain, CityEntity.class);
        // State 1000 maps to SUCCESS, and data is bound to a list of CityEntity.
        assertEquals(WeLianState.SUCCESS, WeLianState.valueOf(list.getState()));
        assertEquals("杭州", list.getData().get(0).getCityName());
        assertEquals(2, list.getData().get(0).getCityId());

        // String requests get the whole reply (its sessionid and data are read by the caller).
        String reply = "{\"state\":1010,\"errorcode\":\"x\",\"sessionid\":\"s\",\"data\":{\"a\":1}}";
        // reloveJsonToString keeps the whole raw reply as data, and state 1010 maps to NotLogin.
        BaseHttpResultEntity<String> text = JsonUtils.reloveJsonToString(reply);
        assertEquals(WeLianState.NotLogin, WeLianState.valueOf(text.getState()));
        assertEquals(reply, text.getData());
    }

    @Test
    public void unreadableJsonIsAJsonException() {
        try {
            // The body is cut off after "state":, so parsing must throw JsonException; reaching
            // fail() means nothing was thrown.
            JsonUtils.fromJson("{\"state\":", new TypeToken<BaseHttpResultEntity<CityEntity>>() {
            }.getType());
            fail();
        } catch (JsonException expected) {
        }
    }
}
