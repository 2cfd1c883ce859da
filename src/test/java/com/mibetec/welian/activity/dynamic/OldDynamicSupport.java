/*
 * Provides the shared setup for the older screen tests. Its helpers put users, sessions, feeds and
 * circles into the server's store with the fields the screens read, sign a user in on the device,
 * and wait for replies by running the main looper. They also snapshot and clean the app's data
 * folder, so caches written by one test are removed before the next.
 */
package com.mibetec.welian.activity.dynamic;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.util.PreferenceUtils;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** The older dynamic and circle screens' tests: users, feeds and circles in the stand-in, and the wait for replies. */
public final class OldDynamicSupport {

    private OldDynamicSupport() {
    }

    /** A user of the stand-in. */
    public static JsonObject user(ApiServer server, String name) {
        JsonObject user = new JsonObject();
        // Each user takes the store's next id as uid, and the mobile number is built from it. For
        // example, uid 3 gives 1380000 followed by 1003, which is 13800001003, so numbers stay
        // distinct and eleven digits long while uid is below 9000.
        int uid = server.store.nextId();
        user.addProperty("uid", uid);
        user.addProperty("name", name);
        user.addProperty("mobile", "1380000" + (1000 + uid));
        server.store.users.put(uid, user);
        return user;
    }

    /** A user logged in on this device, as the older login leaves it. */
    public static JsonObject login(ApiServer server, String name) {
        JsonObject user = user(server, name);
        int uid = user.get("uid").getAsInt();
        MyApplication app = MyApplication.getInstance();
        // The session comes from the server's store for this uid and is saved together with the
        // uid and the current user, so later requests from the app are made as this user.
        app.getPreferenceUtils().setSessionId(server.store.newSession(uid));
        PreferenceUtils.setUid(uid);
        UserInfo me = new UserInfo();
        me.setUid(uid);
        me.setName(name);
        app.setCurrentUser(me);
        return user;
    }

    /** A dynamic as the program's publish keeps it. */
    public static JsonObject feed(ApiServer server, JsonObject user, String content, int circleId) {
        JsonObject feed = new JsonObject();
        feed.addProperty("content", content);
        feed.add("images", new JsonArray());
        feed.add("topics", new JsonArray());
        feed.addProperty("circleid", circleId);
        feed.add("user", user);
        feed.addProperty("created", System.currentTimeMillis());
        // The tests read fid from the object after this call, so insert puts the new id into the
        // object itself.
        server.store.insert("feeds", "fid", feed);
        return feed;
    }

    /** A circle of owner; applyRequired 1 when joining asks the owner. */
    public static JsonObject circle(ApiServer server, JsonObject owner, String name, int applyRequired) {
        JsonObject circle = new JsonObject();
        circle.addProperty("name", name);
        circle.addProperty("notice", "");
        circle.addProperty("apply_required", applyRequired);
        circle.addProperty("ownerid", owner.get("uid").getAsInt());
        JsonArray members = new JsonArray();
        // The owner is the first member, so a user who joins is appended at index 1.
        members.add(owner.get("uid").getAsInt());
        circle.add("members", members);
        circle.add("requests", new JsonArray());
        circle.add("removed", new JsonArray());
        server.store.insert("circles", "circleid", circle);
        return circle;
    }

    /** The folder where the app keeps some caches (a fixed path on the device, so a real folder here). */
    private static final File DATA = new File("/data/data/com.mibetec.welian/databases");

    /** The files in the app's data folder now. */
    public static Set<String> dataFiles() {
        String[] names = DATA.list();
        // A missing folder lists as null, which gives an empty set.
        return names == null ? new HashSet<String>() : new HashSet<String>(Arrays.asList(names));
    }

    /** Removes what the test wrote into the app's data folder, so no cache is left for later tests. */
    public static void removeDataFilesSince(Set<String> before) {
        for (String name : dataFiles()) {
            // Only names absent from the snapshot are deleted, and files present before the test
            // are kept. A failed delete is not reported.
            if (!before.contains(name)) new File(DATA, name).delete();
        }
    }

    /** Runs the main looper until done (at most 10 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        // The check is polled about every 5 ms while the looper runs its queued tasks. After 10 s
        // without success it fails with an AssertionError, and an exception thrown by the check
        // itself passes straight out.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply");
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** Lets the replies still on their way reach their screens within the test that asked. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of 25 ms give replies about half a second to arrive, running the looper
        // after each pause.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
