/*
 * Shared helpers for the discovery tests: they initialise HttpApi once per JVM, add users to an
 * ApiServer's store, set the logged-in session on MyApplication, delete cached list files and poll
 * the main looper until a condition holds. A test's setup calls forget, starts a server, calls
 * startOldClient and then calls login, in that order, and its teardown stops the server and calls
 * forget again.
 */
package com.mibetec.welian.activity.discovery;

import com.google.gson.JsonObject;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.util.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** The older discovery screens' tests: the older client, users in the stand-in, and the wait for replies. */
public final class OldDiscoverySupport {

    private OldDiscoverySupport() {
    }

    /** The older client, started once a JVM. */
    public static void startOldClient() {
        // A second init in the same JVM throws IllegalArgumentException, which is swallowed, so
        // every test's setup can call this method.
        try {
            HttpApi.init(RuntimeEnvironment.getApplication());
        } catch (IllegalArgumentException alreadyStarted) {
            // started by an earlier test of this JVM
        }
    }

    /** A user of the stand-in. */
    public static JsonObject user(ApiServer server, String name) {
        JsonObject user = new JsonObject();
        // The uid comes from the store's sequence and the mobile number is derived from it, so
        // each user gets a distinct one; uid 7 gives "1380000" + 1007 = "13800001007".
        int uid = server.store.nextId();
        user.addProperty("uid", uid);
        user.addProperty("name", name);
        user.addProperty("mobile", "1380000" + (1000 + uid));
        // The same JsonObject is kept in the store and returned, so properties the caller adds
        // later are seen by the server.
        server.store.users.put(uid, user);
        return user;
    }

    /** A user logged in on this device, as the older login leaves it. */
    public static JsonObject login(ApiServer server, String name) {
        JsonObject user = user(server, name);
        int uid = user.get("uid").getAsInt();
        MyApplication app = MyApplication.getInstance();
        // The session from newSession is saved through PreferenceUtils, and the uid and a UserInfo
        // with the same name are set on MyApplication, so the client and the store agree on who is
        // logged in.
        app.getPreferenceUtils().setSessionId(server.store.newSession(uid));
        PreferenceUtils.setUid(uid);
        UserInfo me = new UserInfo();
        me.setUid(uid);
        me.setName(name);
        app.setCurrentUser(me);
        return user;
    }

    /** Drops the first pages the older lists keep at fixed paths (they show them before asking). */
    public static void forget(String... caches) {
        for (String cache : caches) {
            // File.delete returns false rather than throwing when the file is absent, so
            // forgetting a cache that was never written does nothing.
            new java.io.File("/data/data/com.mibetec.welian/databases", cache).delete();
        }
    }

    /** Runs the main looper until done (at most 10 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            // The timeout is wall-clock time, so a condition that never holds fails the test with
            // AssertionError after about 10 seconds.
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply");
            // Each pass runs the main looper's due tasks, delivering callbacks posted from network
            // threads, and the short sleep gives those threads time to answer.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
