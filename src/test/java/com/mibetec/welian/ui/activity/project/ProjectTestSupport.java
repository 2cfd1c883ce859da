/*
 * Sets up one test's world: the app context, an ApiServer started through ServerTestSupport,
 * seeded configs and a freshly loaded DataCache. Tests call user() first, which also logs the user
 * in, then set owner and call project(). The static helpers drive the main looper until a
 * condition holds, lay screens out, gather their visible texts and find a shown dialog fragment.
 */
package com.mibetec.welian.ui.activity.project;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.common.BaseApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.db.dao.ConfigManager;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** The API stand-in with a logged-in project owner, for the project part's tests. */
public final class ProjectTestSupport {

    public final ApiServer server;
    public UserEntity owner;

    public ProjectTestSupport() throws Exception {
        // Set before the server and DataCache start, so app code that reads BaseApplication finds
        // the Robolectric application.
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        BaseApplication.application = RuntimeEnvironment.getApplication();
        server = ServerTestSupport.start();
        // Seeds stages 2 and 4, units 1 and 2, and one industry with children 11 and 12. Wheels
        // confirmed at their first row pick stage 2 and unit 1. There is no groups key.
        server.store.configs.put("datatypes", new JsonParser().parse(
                "{'financingstages':[{'id':2,'name':'天使轮'},{'id':4,'name':'A轮'}],"
                        + "'investorgs':[{'id':1,'name':'万人民币'},{'id':2,'name':'万美元'}],"
                        + "'items':[{'id':1,'name':'互联网','children':[{'id':11,'name':'电子商务'},{'id':12,'name':'企业服务'}]}]}"));
        server.store.configs.put("cities", new JsonParser().parse("{'cities':[{'cityid':131,'name':'北京'},{'cityid':179,'name':'杭州'}]}"));
        // The app's config database outlives a test: data types an earlier test saved give way to this server's.
        ConfigManager.deleteByName(DataCache.CONFIG_DATA_TYPES);
        DataCache.init();
    }

    /** Signs up a user; the last one signed up is the one logged in. */
    public UserEntity user(String mobile, String name) throws Exception {
        UserEntity user = ServerTestSupport.signUp(server, mobile);
        // The name is set both on the server's user JSON and on the returned entity, so screens
        // and tests agree.
        server.store.users.get(user.uid).addProperty("name", name);
        user.name = name;
        // Skipped when no application instance exists; the user is then signed up but not made the
        // logged-in one.
        if (MyApplication.getInstance() != null) {
            // As the app keeps the logged-in user after a login.
            MyApplication.getInstance().setUserDetail(user);
        }
        return user;
    }

    /** A project of the logged-in owner, as the server keeps it. */
    public JsonObject project(String name) {
        JsonObject project = new JsonObject();
        project.addProperty("name", name);
        project.addProperty("intro", name + "的介绍");
        // The server's own user JSON for the owner; a null owner throws here.
        project.add("user", server.store.users.get(owner.uid));
        // The returned row carries the pid the store assigned.
        return server.store.insert("projects", "pid", project);
    }

    /** Runs the main looper until the condition holds, letting the network threads answer. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Runs up to 250 rounds of 100 ms of looper time and 20 ms of real sleep, about 5 s of
        // real time in all, before a last check that fails with "timed out". The condition is
        // evaluated once more after the loop, so it should have no side effects.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Lays the view out on a phone-sized screen, so that its lists make their rows. */
    public static void layout(View view) {
        // Exactly 1080 by 1920 pixels, whatever the view asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The texts shown under the view, one a line. */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A GONE or INVISIBLE view is skipped with all its children, so texts() reports only what
        // is shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews too, so typed text and button labels appear.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The dialog fragment the screen shows now, or null. */
    public static Fragment dialogOf(FragmentActivity activity) {
        // Returns the first DialogFragment that is still added; a null entry in the list fails
        // instanceof and is passed over.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment && f.isAdded()) {
                return f;
            }
        }
        return null;
    }
}
