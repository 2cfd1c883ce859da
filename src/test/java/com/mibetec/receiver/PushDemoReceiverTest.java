/*
 * Checks that PushDemoReceiver turns a pushed JSON payload into a stored message remind for the
 * signed-in uid, and that it starts UpdateClientIdService when it is handed a new client id. Each
 * test builds broadcast intents and passes them straight to onReceive. It then reads the results
 * back through MessageRemindDao, the session's remind count and Robolectric's record of started
 * services. The uid set in PreferenceUtils before each call decides whose reminds are kept.
 */
package com.mibetec.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mibetec.dao.MessageRemindDao;
import com.mibetec.entity.MessageRemindEntity;
import com.mibetec.enums.WhatToDynamicType;
import com.mibetec.service.UpdateClientIdService;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The older push receiver: a payload becomes a kept remind; a new client id is sent on. */
@RunWith(RobolectricTestRunner.class)
public class PushDemoReceiverTest {

    /**
     * Builds a push intent with the payload under action 10001, stored as bytes; the receiver
     * reads the payload back from those bytes.
     */
    private static Intent push(String payload) {
        Intent intent = new Intent();
        intent.putExtra("action", 10001);
        intent.putExtra("payload", payload.getBytes());
        return intent;
    }

    @Test
    public void aCommentPushIsKeptAsARemindOfTheSignedInUser() {
        // The remind is filed under the uid stored here, which is why the listing below asks for
        // uid 8 rather than the sender's uid 3.
        PreferenceUtils.setUid(8);
        new PushDemoReceiver().onReceive(RuntimeEnvironment.getApplication(),
                push("{\"type\":\"feedComment\",\"data\":\"{\\\"uid\\\":3,\\\"name\\\":\\\"Li\\\",\\\"msg\\\":\\\"好\\\",\\\"feedid\\\":11}\"}"));
        List<MessageRemindEntity> reminds = MessageRemindDao.listByUserId(8, 0, 10);
        assertEquals(1, reminds.size());
        assertEquals("Li", reminds.get(0).friendName);
        assertEquals(11, reminds.get(0).dynamicId);
        assertEquals(WhatToDynamicType.Comment, reminds.get(0).whatToDynamic);
        // Besides the stored row, the session counter for uid 8 goes from 0 to 1.
        assertEquals(1, MyApplication.getInstance().getUserSession().getMessageRemindCount(8));
    }

    @Test
    public void signedOutOrUnknownPushesKeepNothingAndANewClientIdIsSentOn() {
        // A uid of 0 means signed out, so even a known type ("feedZan") must leave nothing stored.
        PreferenceUtils.setUid(0);
        new PushDemoReceiver().onReceive(RuntimeEnvironment.getApplication(),
                push("{\"type\":\"feedZan\",\"data\":\"{\\\"uid\\\":3}\"}"));
        PreferenceUtils.setUid(9);
        // An unknown type and a body that is not JSON must both be dropped without throwing;
        // otherwise the test would fail before its asserts.
        new PushDemoReceiver().onReceive(RuntimeEnvironment.getApplication(), push("{\"type\":\"other\"}"));
        new PushDemoReceiver().onReceive(RuntimeEnvironment.getApplication(), push("not json"));
        assertEquals(0, MessageRemindDao.listByUserId(0, 0, 10).size());
        assertEquals(0, MessageRemindDao.listByUserId(9, 0, 10).size());

        Intent clientId = new Intent();
        clientId.putExtra("action", 10002);
        clientId.putExtra("clientid", "cid-1");
        new PushDemoReceiver().onReceive(RuntimeEnvironment.getApplication(), clientId);
        // Robolectric records started services instead of running them, so the test reads the
        // intent the receiver sent and checks its target and extra.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateClientIdService.class.getName(), service.getComponent().getClassName());
        assertEquals("cid-1", service.getStringExtra(UpdateClientIdService.EXTRA_CLIENT_ID));
    }
}
