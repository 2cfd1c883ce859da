/*
 * Helpers the feed tests share. login signs a phone up on the ApiServer and makes that user
 * current in the local database and the application. waitFor pumps the main looper until a
 * condition holds, and texts flattens the visible text of a view tree. layout and findRecycler
 * make a list's rows exist so tests can read them. Call login before opening any screen that reads
 * the current user.
 */
package com.mibetec.welian.ui.fragment.feed;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.pelroren.dbmanager.dao.UserDetailDao;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** A logged-in user on the API stand-in and waiting for its replies, for the feed-work tests. */
public final class FeedWorkTestSupport {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private FeedWorkTestSupport() {
    }

    /** Registers the phone and keeps the user as the app does after a login. */
    public static UserEntity login(ApiServer server, String mobile, String name) throws Exception {
        // The name is set on the returned entity, the server's user row, the local database and
        // the application. Server replies and local reads then show the same name.
        UserEntity user = ServerTestSupport.signUp(server, mobile);
        user.name = name;
        server.store.users.get(user.uid).addProperty("name", name);
        UserDetailDao.addOrUpdateUser(user);
        MyApplication.getInstance().setUserDetail(user);
        return user;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Has a 10-second deadline; the check after the loop turns a timeout into a failed
        // assertion.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.call());
    }

    /** All visible texts under the view, one a line. */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Returns before a null view or one that is not VISIBLE, so nothing under a GONE or
        // INVISIBLE parent is collected.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView, including buttons and edit fields, adds its text and a newline; ViewGroup
        // children are then walked in order.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Lays a list out so its rows are bound. */
    public static RecyclerView layout(RecyclerView recycler) {
        // A height of 1600 is twice the 800 used in FeedListTest's first layout, so more rows fit
        // and get bound.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        return recycler;
    }

    /**
     * Does the same depth-first search as FeedListTest's: the first RecyclerView found, view
     * itself included, or null.
     */
    public static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
