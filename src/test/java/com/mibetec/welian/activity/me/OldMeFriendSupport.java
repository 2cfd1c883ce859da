/*
 * Supports the tests of the older me, friend and chat screens. It adds users to the ApiServer's
 * store and logs one in on the device. It builds screens through Robolectric and tears them down,
 * runs the main looper until a condition holds, and searches view trees for lists and text. Tests
 * call startOldClient and login before showing screens, because the screens read the session and
 * current user that login sets. Every screen built by show is kept in a static list, and closeAll
 * must empty it after each test.
 */
package com.mibetec.welian.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** The older me, friend and chat screens' tests: users in the stand-in, the wait for replies, texts on screen. */
public final class OldMeFriendSupport {

    private OldMeFriendSupport() {
    }

    /** The older client, started once a JVM. */
    public static void startOldClient() {
        // Any IllegalArgumentException from init is swallowed, so calling this from every test's
        // setUp does not fail after the first call in the JVM.
        try {
            HttpApi.init(RuntimeEnvironment.getApplication());
        } catch (IllegalArgumentException alreadyStarted) {
            // started by an earlier test of this JVM
        }
    }

    /** A user of the stand-in. */
    public static JsonObject user(ApiServer server, String name) {
        JsonObject user = new JsonObject();
        // The store hands out the id, and the same JsonObject is both put into server.store.users
        // and returned to the caller.
        int uid = server.store.nextId();
        user.addProperty("uid", uid);
        user.addProperty("name", name);
        // The mobile is derived from the id so each user gets a distinct one: an id of 5 gives
        // 1000 + 5 = 1005 after the fixed prefix, and the suffix stays four digits while the id is
        // below 9000.
        user.addProperty("mobile", "1380000" + (1000 + uid));
        server.store.users.put(uid, user);
        return user;
    }

    /** A user logged in on this device, as the older login leaves it. */
    public static JsonObject login(ApiServer server, String name) {
        JsonObject user = user(server, name);
        int uid = user.get("uid").getAsInt();
        MyApplication app = MyApplication.getInstance();
        // Three places are set: the session id created by the store for this uid, the static uid
        // in PreferenceUtils and the UserInfo on MyApplication. Screens that read any of them then
        // see this user.
        app.getPreferenceUtils().setSessionId(server.store.newSession(uid));
        PreferenceUtils.setUid(uid);
        UserInfo me = new UserInfo();
        me.setUid(uid);
        me.setName(name);
        app.setCurrentUser(me);
        return user;
    }

    /**
     * Holds the controllers of every screen built by show, oldest first. The list is static, so
     * without closeAll the screens of one test would stay alive into the next.
     */
    private static final List<ActivityController<?>> SHOWN = new ArrayList<ActivityController<?>>();

    /** The screen built from the intent and shown; closed again by closeAll. */
    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible, so the returned
        // screen is already laid out when the test gets it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        SHOWN.add(controller);
        return controller.get();
    }

    /** Destroys the screens shown by the test, newest first (they leave EventBus, which outlives the test). */
    public static void closeAll() {
        // The loop walks from the end so the screen shown last is torn down first, each going
        // through pause, stop and destroy in lifecycle order.
        for (int i = SHOWN.size() - 1; i >= 0; i--) {
            SHOWN.get(i).pause().stop().destroy();
        }
        // Clearing the list means the next test starts with no controllers and no screen is ever
        // destroyed twice.
        SHOWN.clear();
    }

    /** Runs the main looper until done (at most 10 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock, 10000 ms from now. The condition is checked before anything
        // runs, so an already-true condition returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            // The timeout is checked only after a failed check, so a condition that turns true on
            // the last pass still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply");
            // Runs what is queued on the main looper, then sleeps 5 ms so work off the main thread
            // can progress before the next check.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** The first list under root. */
    public static ListView listIn(View root) {
        // The search is depth-first with children in index order, so the first ListView in layout
        // order wins. A root that is itself a list is returned without searching inside it, and
        // null means there is none.
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a row of the list (its headers and footers too) shows the text. */
    public static boolean rowShows(ListView list, String text) {
        // A list with no adapter yet counts as not showing the text.
        if (list.getAdapter() == null) return false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh by getView with no recycled view, so rows out of sight are
            // checked too. When a ListView has headers or footers, its getAdapter returns the
            // wrapping adapter, whose count includes them.
            if (shows(list.getAdapter().getView(i, null, list), text)) return true;
        }
        return false;
    }

    /** Whether a text view under view shows the text (alone or in a longer line). */
    public static boolean shows(View view, String text) {
        // Matching is by substring, and buttons are TextViews too, so their labels count.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
