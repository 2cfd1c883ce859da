/*
 * Runs CircleModelImpl against an ApiServer started by ServerTestSupport; the tests edit its store
 * directly to set up users, circles, members and join requests. Each model call reports through a
 * Reply, which await polls until done. setUp records which data files exist. tearDown lets pending
 * work settle, stops the server and removes files created since. actAs swaps the session id in the
 * app preferences, so later calls run as another user.
 */
package com.mibetec.entity.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.CircleRequestResult;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.activity.dynamic.OldDynamicSupport;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.datasource.net.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import apiserver.ApiServer;

import static com.mibetec.welian.activity.dynamic.OldDynamicSupport.circle;
import static com.mibetec.welian.activity.dynamic.OldDynamicSupport.login;
import static com.mibetec.welian.activity.dynamic.OldDynamicSupport.user;

/** The rules of joining, leaving and running a circle, as the older circle screens' model meets them at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldCircleRulesTest {

    private ApiServer server;
    private Set<String> dataFiles;
    /**
     * One model serves every call; the user it acts as comes from the session id in the
     * preferences, not from the model.
     */
    private final CircleModelImpl model = new CircleModelImpl();

    @Before
    public void setUp() throws Exception {
        dataFiles = OldDynamicSupport.dataFiles();
        server = ServerTestSupport.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        OldDynamicSupport.settle();
        server.stop();
        OldDynamicSupport.removeDataFilesSince(dataFiles);
    }

    /** What one call of the model got back. */
    static class Reply implements OnNetResponseCallback {
        /**
         * volatile makes a done flag set on another thread visible to the polling in await.
         */
        volatile boolean done;
        Object result;
        /**
         * result or error is written before the volatile done, so once done is seen, the value
         * that arrived is readable.
         */
        BaseErrorResponseEntity error;

        public void onSuccess(Object result) {
            this.result = result;
            done = true;
        }

        public void onFailure(BaseErrorResponseEntity error) {
            this.error = error;
            done = true;
        }
    }

    private static Reply await(Reply reply) throws Exception {
        OldDynamicSupport.await(() -> reply.done);
        return reply;
    }

    private int join(JsonObject circle, String reason) throws Exception {
        Reply reply = await(request(circle, reason));
        // Only valid after a success: after a failure, result is null and getStatus would throw.
        return ((CircleRequestResult) reply.result).getStatus();
    }

    private Reply request(JsonObject circle, String reason) {
        Reply reply = new Reply();
        model.circleRequest(circle.get("circleid").getAsInt(), reason, reply);
        return reply;
    }

    @SuppressWarnings("unchecked")
    private List<String> myCircles() throws Exception {
        Reply reply = new Reply();
        model.getMyCircleList(1, 1, 30, reply);
        List<String> names = new ArrayList<String>();
        for (CircleEntity circle : (List<CircleEntity>) await(reply).result) names.add(circle.getName());
        return names;
    }

    private void actAs(JsonObject user) {
        // The new session belongs to the given uid, and the preferences keep it for every later
        // call.
        MyApplication.getInstance().getPreferenceUtils().setSessionId(server.store.newSession(user.get("uid").getAsInt()));
    }

    @Test
    public void aCircleThatAsksTakesMeInOnceItsOwnerSaysYes() throws Exception {
        JsonObject owner = user(server, "圈主");
        JsonObject asked = circle(server, owner, "审核圈", 1);
        JsonObject me = login(server, "我");

        // The join answers status 1 for this circle, and the circle does not appear in my list
        // until the owner confirms.
        assertEquals(1, join(asked, "想加入"));
        assertTrue(myCircles().isEmpty());

        // The owner confirms the request (as the circle messages screen does): the circle is mine then.
        actAs(owner);
        // The request id is read from the circle's requests array in the server's store, where the
        // join request was recorded.
        int requestId = asked.getAsJsonArray("requests").get(0).getAsJsonObject().get("id").getAsInt();
        Reply confirmed = new Reply();
        // This runs as the owner, since actAs(owner) comes just before; a null error means the
        // confirmation went through.
        model.circleConfirm(asked.get("circleid").getAsInt(), requestId, 1, confirmed);
        assertEquals(null, await(confirmed).error);
        // The session switches back before the list is read, because my circles are the session
        // user's circles.
        actAs(me);
        assertEquals("审核圈", myCircles().get(0));
    }

    @Test
    public void theOwnerCannotLeaveButRemovesAMemberWhoCannotComeBack() throws Exception {
        JsonObject member = user(server, "成员");
        JsonObject owner = login(server, "圈主");
        JsonObject circle = circle(server, owner, "我的圈", 0);
        // The member is added straight to the stored circle, so no join flow is needed.
        circle.getAsJsonArray("members").add(member.get("uid").getAsInt());
        int circleId = circle.get("circleid").getAsInt();

        Reply quit = new Reply();
        model.quitCircle(circleId, quit);
        // The owner's quit is refused with this message, and the circle keeps its owner.
        assertEquals("圈主不能退出圈子，请先转让圈子", await(quit).error.getErrorMsg());

        Reply removed = new Reply();
        model.deletemember(circleId, member.get("uid").getAsInt(), removed);
        assertEquals(null, await(removed).error);
        // The list held the added member plus one other entry, so one entry remains after the
        // removal.
        assertEquals(1, circle.getAsJsonArray("members").size());

        actAs(member);
        // A removed member's join gets status 2, and quitting then fails because they are not in
        // the circle.
        assertEquals(2, join(circle, ""));
        Reply notIn = new Reply();
        model.quitCircle(circleId, notIn);
        assertEquals("你不在该圈子中", await(notIn).error.getErrorMsg());
    }
}
