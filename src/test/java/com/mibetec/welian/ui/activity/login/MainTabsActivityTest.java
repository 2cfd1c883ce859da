package com.mibetec.welian.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.Constants;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.fragment.TabDiscoveryFragment;
import com.mibetec.welian.ui.fragment.TabMainFragment;
import com.mibetec.welian.ui.fragment.TabMeFragment;
import com.mibetec.welian.ui.fragment.TabMessageFragment;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.rong.imlib.RongCloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ActivityEndpoints;
import apiserver.ApiServer;

/** The four tabs of a logged-in user open, each showing what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsActivityTest {

    private ApiServer server;

    @Before
    public void logIn() throws Exception {
        LoginFlowTest.freshStart();
        server = new ApiServer();
        Constants.serviceHost = server.start();
        // A complete account on the server, logged in on the phone.
        UserEntity user = new UserEntity();
        user.uid = 21;
        user.name = "李雷";
        user.company = "微链";
        user.position = "CEO";
        user.cityid = 1;
        user.avatar = "a.png";
        user.mobile = "13900000000";
        JsonObject row = (JsonObject) ApiServer.GSON.toJsonTree(user);
        JsonArray levels = new JsonArray();
        levels.add(1);
        row.add("levels", levels);
        row.addProperty("rongtoken", RongCloudServer.getToken("21"));
        server.store.users.put(21, row);
        PreferenceUtils.setSessionId(server.store.newSession(21));
        PreferenceUtils.setUid(21);
        PreferenceUtils.setUserLevels("1");
        PreferenceUtils.setRongToken(row.get("rongtoken").getAsString());
        // The phone's copy is older than the server's.
        user.name = "Li Lei";
        UserDetailDao.addOrUpdateUser(user);
    }

    @After
    public void stopServer() {
        server.stop();
        LoginFlowTest.freshStart();
    }

    private static Fragment shown(MainTabsActivity activity, String tag) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return page != null && page.isAdded() && !page.isHidden() ? page : null;
    }

    /** Whether a shown TextView under the view holds the text. */
    private static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Fragment open(final MainTabsActivity tabs, int tab, final String tag, final String text) throws Exception {
        if (tab != 0) tabs.findViewById(tab).performClick();
        LoginFlowTest.await(() -> shown(tabs, tag) != null && shows(shown(tabs, tag).getView(), text));
        return shown(tabs, tag);
    }

    @Test
    public void eachTabOpensWithWhatTheServerHolds() throws Exception {
        // What the server holds: a feed, an activity, a project in the inbox.
        JsonObject feed = new JsonObject();
        feed.addProperty("content", "今天融资成功");
        feed.add("user", server.store.users.get(21));
        feed.addProperty("created", System.currentTimeMillis());
        server.store.insert("feeds", "fid", feed);
        ActivityEndpoints.seedActivity(server.store, "创业沙龙", 1, "杭州", new String[0]);
        server.store.insert("projects", "pid", new JsonObject());

        final MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class, new Intent()).setup().get();
        assertTrue(open(tabs, 0, "fragments0", "今天融资成功") instanceof TabMainFragment);
        assertTrue(open(tabs, R.id.tab_discovery, "fragments1", "创业沙龙") instanceof TabDiscoveryFragment);
        assertTrue(open(tabs, R.id.tab_message, "fragments2", "共1个项目") instanceof TabMessageFragment);
        assertTrue(open(tabs, R.id.tab_me, "fragments3", "李雷") instanceof TabMeFragment);
        assertEquals(3, tabs.currentPage);
    }

    @Test
    public void withoutUserTheTabsSendToLogin() {
        PreferenceUtils.setUid(0);
        MyApplication.getInstance().setUserDetail(null);
        // Storage granted already, so the first screen started is the login, not the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class, new Intent()).setup().get();
        assertEquals(ChooseLoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tabs.isFinishing());
    }
}
