/*
 * Drives the splash screen under Robolectric with a paused main looper, seeding login state and a
 * stored advertisement, then checking which activity it starts. Each test begins from the shared
 * fresh-start reset, launches the splash, advances virtual time so its delayed work runs, and
 * reads the intent it started. The ad tests also put a real PNG on disk where the image URL maps,
 * so the splash finds the picture without any download.
 */
package com.mibetec.welian.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.common.util.FileUtil;
import com.common.util.JSONUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.db.dao.ConfigManager;
import com.mibetec.welian.datasource.net.bean.resp.AdEntity;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.UserDetailDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Where the splash goes: login when no one is logged in, the main tabs otherwise, an ad first while one is due. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Annotated both before and after, so every test begins with nobody logged in and leaves no
     * user, preference or ad behind for the next one.
     */
    @Before
    @After
    public void loggedOut() {
        LoginFlowTest.freshStart();
    }

    private SplashActivity launchAndWait() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling advances the paused looper's clock by one second so the splash's delayed hand-off
        // can run; the tests rely on one second being enough, and without it no activity would
        // have been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return controller.get();
    }

    /**
     * Both the user row and the stored uid are set, so the splash sees a logged-in user whose
     * details also exist in the database.
     */
    private static void logIn(int uid) {
        UserEntity user = new UserEntity();
        user.uid = uid;
        user.name = "Li Lei";
        UserDetailDao.addOrUpdateUser(user);
        PreferenceUtils.setUid(uid);
    }

    private static String nextScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Gives null when nothing was started, which the ad test uses to show the splash is still
        // waiting; Robolectric removes the intent it returns, so a later call sees only later
        // starts.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartGoesToLogin() {
        SplashActivity splash = launchAndWait();
        assertEquals(ChooseLoginActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInStartGoesToMainTabs() {
        logIn(11);
        SplashActivity splash = launchAndWait();
        assertEquals(MainTabsActivity.class.getName(), nextScreen(splash));
    }

    /**
     * Start and end are absolute epoch milliseconds; the duration of 3 is what the countdown test
     * outwaits with four seconds of idling.
     */
    private static void storeAd(long start, long end) throws Exception {
        AdEntity ad = new AdEntity();
        ad.adId = 3;
        ad.imageUrl = "http://127.0.0.1/ad/splash.png";
        ad.linkUrl = "http://127.0.0.1/ad";
        ad.startTime = start;
        ad.endTime = end;
        ad.duration = 3;
        ConfigManager.insertAdvertisement(JSONUtil.obj2Json(ad));
        // The picture is already cached under the name the URL maps to.
        File file = new File(FileUtil.getFileNameByUrl(ad.imageUrl));
        file.getParentFile().mkdirs();
        // A small real PNG is written so that decoding the cached file succeeds.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void adInItsTimeWindowShowsWithCountdownBeforeMainTabs() throws Exception {
        logIn(12);
        long now = System.currentTimeMillis();
        // The window runs from one hour before now to one hour after, so the present falls inside
        // it.
        storeAd(now - 3600000, now + 3600000);

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The picture is decoded on a worker thread; the splash waits one second for it.
        for (int i = 0; i < 100 && SplashActivity.adBitmap == null; i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        SplashActivity splash = controller.get();

        TextView countdown = (TextView) splash.findViewById(R.id.countdown_view);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.background_image).getVisibility());
        // The countdown must end in a space, one digit and "s", such as a label followed by " 3s";
        // the text itself is the failure message.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches(".+ \\ds"));
        // Nothing has been started yet: the showing ad holds back navigation.
        assertNull(nextScreen(splash));

        // When the countdown runs out, the main tabs open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four seconds of idling outlasts the ad's duration of 3, so the countdown has ended.
        assertEquals(MainTabsActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void expiredAdIsDroppedAndFutureAdKept() throws Exception {
        logIn(13);
        long now = System.currentTimeMillis();
        // This window closed an hour ago, so the splash must skip the ad and also delete it from
        // storage.
        storeAd(now - 7200000, now - 3600000);
        SplashActivity splash = launchAndWait();
        assertEquals(MainTabsActivity.class.getName(), nextScreen(splash));
        assertNull(ConfigManager.queryAdvertisement());

        // Both bounds lie in the future: the ad is not due yet, but it must not be deleted either.
        storeAd(now + 3600000, now + 7200000);
        launchAndWait();
        assertTrue(ConfigManager.queryAdvertisement() != null);
    }
}
