/*
 * Shared static helpers for the wallet tests. login registers a phone on the API server and writes
 * the same profile into the server's user row and the app's local user store. await drives the
 * main looper until a condition holds, and texts gathers every visible text under a view. The
 * private constructor keeps the class from being instantiated.
 */
package com.mibetec.welian.ui.activity.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.pelroren.dbmanager.dao.UserDetailDao;

import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** The API stand-in and a logged-in user for the events, wallet and me tests. */
public final class EventsTestSupport {

    private EventsTestSupport() {
    }

    /** Registers the phone on the server and keeps the user as the app does after a login. */
    public static UserEntity login(ApiServer server, String mobile, String name) throws Exception {
        // signUp registers the number and returns the user. The profile fields are then set on
        // both the returned entity and the server's user row, so the two agree.
        UserEntity user = ServerTestSupport.signUp(server, mobile);
        user.name = name;
        user.company = "微链";
        user.position = "产品经理";
        server.store.users.get(user.uid).addProperty("name", name);
        server.store.users.get(user.uid).addProperty("company", user.company);
        server.store.users.get(user.uid).addProperty("position", user.position);
        // Both the local user table and the application's user detail are set, so code reading
        // either one sees the same user.
        UserDetailDao.addOrUpdateUserDetail(user);
        MyApplication.getInstance().setUserDetail(user);
        return user;
    }

    /** Runs the main looper until the condition holds, letting the network threads answer. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked once per round: it may take what it finds (a started screen).
        boolean met = condition.call();
        // At most 250 rounds of 100 ms of looper time plus a 20 ms real sleep each, so about 5 s
        // of real waiting, before the assert fails with "timed out".
        for (int i = 0; i < 250 && !met; i++) {
            // idleFor advances the paused main looper's clock and runs whatever falls due. The
            // real sleep gives other threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            met = condition.call();
        }
        assertTrue("timed out", met);
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** All texts shown under the view, joined. */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not visible is skipped together with everything under it, so only what a
        // user could see is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // EditText and Button are TextView subclasses, so their texts are collected too; each
            // text is followed by a newline.
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
