/*
 * Drives the login screens end to end under Robolectric against a local ApiServer whose host is
 * written into Constants.serviceHost before each test, so the activities' requests reach it. Tests
 * read the verification code the server stored for the phone, type it into the forms and click
 * through. await and settle advance the main looper while network threads answer. Each test begins
 * and ends with freshStart, and register and login are shared steps that return the
 * ChooseLoginActivity they drove.
 */
package com.mibetec.welian.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.common.Constants;
import com.common.util.DataStoreUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** Register with the code the server sent, complete the profile, log out and in again, change the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Every test registers or logs in with this number under country code 86.
     */
    private static final String PHONE = "13800138000";
    /**
     * Made and started in startServer, stopped in stopServer; its store holds the codes it sent
     * and calls() the paths it was asked for.
     */
    private ApiServer server;

    /**
     * Robolectric keeps statics between tests of one JVM: the preferences cached by DataStoreUtils
     * and the user MyApplication read from them at start belong to the test before. Each test
     * starts logged out on its own preferences, and leaves none behind for the next one.
     */
    public static void freshStart() {
        DataStoreUtils.defaultPrefs = null;
        // Without this, MyApplication would still hold the previous test's account, and register's
        // wait for a non-null user could pass before this test's registration is done.
        MyApplication.getInstance().setUserDetail(null);
    }

    @Before
    public void startServer() throws Exception {
        // Cleared before the first test too, since the JVM may still hold state from another test
        // class.
        freshStart();
        server = new ApiServer();
        // start returns the host the server listens on; it is set before any activity is built, so
        // every request the app makes goes to this server.
        Constants.serviceHost = server.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared again after the server stops, so this test's logins do not reach a test class
        // that does not call freshStart.
        freshStart();
    }

    /** Runs the main looper until the condition holds, letting the network threads answer. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Up to 250 rounds, each moving the main looper's clock on 100 ms and sleeping 20 ms of
        // real time so background threads can post, which is at most about 5 s of real sleep.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checking once more after the loop tells a condition that came true in the last round
        // apart from a real timeout.
        assertTrue("timed out", condition.call());
    }

    /** Lets answers already on their way reach the main thread. */
    static void settle() throws InterruptedException {
        // Ten fixed rounds of 100 ms looper time and 30 ms real sleep, for places with no
        // condition to wait on, such as the profile load or the page opened by logout.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private static String type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        return text;
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields a different
        // one, and null means none is left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Builds a new chooser and clicks the button for the wanted page, then idles the looper so the
     * page is shown before fields are typed.
     */
    private ChooseLoginActivity openPage(int button) {
        ChooseLoginActivity choose = Robolectric.buildActivity(ChooseLoginActivity.class).setup().get();
        choose.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return choose;
    }

    private ChooseLoginActivity register(String password) throws Exception {
        final ChooseLoginActivity choose = openPage(R.id.mMobileRegister);
        type(choose, R.id.phone, PHONE);
        choose.findViewById(R.id.get_code).performClick();
        // The code exists only once the server has stored it, because the get_code click sends its
        // request from a network thread.
        await(() -> server.store.codeFor(86, PHONE) != null);
        type(choose, R.id.code, server.store.codeFor(86, PHONE));
        type(choose, R.id.password, password);
        choose.findViewById(R.id.submit_button).performClick();
        // Registration counts as done only when both hold: a user is stored and the chooser is
        // finishing.
        await(() -> MyApplication.getInstance().getUserDetail() != null && choose.isFinishing());
        return choose;
    }

    /**
     * Unlike register, this does not wait; callers await either finishing or the error toast.
     */
    private ChooseLoginActivity login(String phone, String password) {
        ChooseLoginActivity choose = openPage(R.id.mMobileBtn);
        type(choose, R.id.phone, phone);
        type(choose, R.id.password, password);
        choose.findViewById(R.id.login_button).performClick();
        return choose;
    }

    /**
     * The runtime type of value picks the extra: an Integer goes in as an int and an ArrayList as
     * a string list, and anything else is cast to String, which throws for other types.
     */
    private static void pick(Activity activity, int field, String extra, Object value) {
        activity.findViewById(field).performClick();
        // The click must have started a picker; its intent is then answered as if the picker
        // returned RESULT_OK with data.
        Intent request = shadowOf(activity).getNextStartedActivity();
        Intent data = new Intent();
        if (value instanceof Integer) data.putExtra(extra, (Integer) value);
        else if (value instanceof ArrayList) data.putStringArrayListExtra(extra, (ArrayList<String>) value);
        else data.putExtra(extra, (String) value);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    @Test
    public void registerCompleteProfileThenLogOutAndInAgain() throws Exception {
        ChooseLoginActivity choose = register("secret1");
        // A new account goes to the main tabs with the profile page over them (the latest start comes first).
        assertEquals(AccountCompleteInfoActivity.class.getName(), started(choose));
        assertEquals(MainTabsActivity.class.getName(), started(choose));
        // While the new account's profile is incomplete this returns true; after the commit below
        // it returns false.
        assertTrue(MyApplication.jumpToAccountComplete(choose));

        final AccountCompleteInfoActivity complete = Robolectric.buildActivity(AccountCompleteInfoActivity.class).setup().get();
        // The form first shows what the server holds; picks made before that would be overwritten.
        await(() -> server.calls().contains("/user/info"));
        // settle lets the /user/info answer fill the form before any pick is made.
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A 16 by 16 PNG written to the cache dir gives the picker result a real image file.
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(picture.getAbsolutePath());
        // select_result carries the list of picked paths, here only the one PNG.
        pick(complete, R.id.logoLayout, "select_result", chosen);
        pick(complete, R.id.mCompany, "unitName", "微链");
        pick(complete, R.id.mPosition, "professionName", "产品经理");
        // The city result needs an int id and a name in one intent, which pick cannot build, so
        // the request and the answer are done by hand.
        complete.findViewById(R.id.mCity).performClick();
        Intent cityRequest = shadowOf(complete).getNextStartedActivity();
        Intent city = new Intent().putExtra("cityId", 1).putExtra("cityName", "杭州");
        shadowOf(complete).receiveResult(cityRequest, Activity.RESULT_OK, city);
        type(complete, R.id.mName, "韩梅梅");
        // The picture is compressed and stored in the OSS bucket before its URL becomes the avatar.
        await(() -> complete.presenter.getEditedUser().avatar != null && !complete.presenter.getEditedUser().avatar.isEmpty());
        // The commit waits for the avatar URL awaited above, so the saved profile includes it.
        complete.findViewById(R.id.mCommitBtn).performClick();
        await(complete::isFinishing);
        assertEquals("韩梅梅", MyApplication.getInstance().getUserDetail().name);
        assertFalse(MyApplication.jumpToAccountComplete(complete));

        MyApplication.logout(true, "");
        assertEquals(0, PreferenceUtils.getUid());
        // The login chooser opens.
        settle();
        assertEquals(ChooseLoginActivity.class.getName(), started(complete));

        final ChooseLoginActivity again = login(PHONE, "secret1");
        await(again::isFinishing);
        // With the profile complete, login goes to the main tabs and not to the profile page.
        assertEquals(MainTabsActivity.class.getName(), started(again));
        assertEquals("韩梅梅", MyApplication.getInstance().getUserDetail().name);

        // A restart loses the cached user; it is read back from the database by the stored uid.
        MyApplication.getInstance().setUserDetail(null);
        await(() -> MyApplication.getInstance().getUserDetail() != null);
        assertEquals("韩梅梅", MyApplication.getInstance().getUserDetail().name);
    }

    /** The profile form's picture uploader holds no upload key yet, so it asks for one. */
    @Test
    public void theAvatarUploaderFetchesAnUploadKey() throws Exception {
        register("secret1");
        Robolectric.buildActivity(AccountCompleteInfoActivity.class).setup();
        // Building the form is enough: the key request is made with no pick or click.
        await(() -> server.calls().contains("/oss/token"));
    }

    @Test
    public void wrongPasswordAndEmptyPhoneAreRefused() throws Exception {
        register("secret1");
        MyApplication.logout(true, "");

        // An empty phone is refused before any request, so the toast is there at once with no
        // wait.
        login("", "secret1");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_phone_areacode), ShadowToast.getTextOfLatestToast());

        final ChooseLoginActivity wrong = login(PHONE, "nope");
        // A wrong password is refused only by the server, so its toast comes later.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        // The uid is still 0 from the logout, as the refused login stored none.
        assertEquals(0, PreferenceUtils.getUid());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        register("secret1");
        final ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The form is filled from the logged-in user, so only the code and the new password are
        // typed.
        assertEquals(PHONE, ((EditText) modify.findViewById(R.id.phone)).getText().toString());
        // The code left from registration is kept, so the wait below can tell when a new one has
        // been stored.
        final String first = server.store.codeFor(86, PHONE);
        modify.findViewById(R.id.get_code).performClick();
        await(() -> server.store.codeFor(86, PHONE) != null && !server.store.codeFor(86, PHONE).equals(first));
        type(modify, R.id.code, server.store.codeFor(86, PHONE));
        type(modify, R.id.password, "secret2");
        modify.findViewById(R.id.submit_button).performClick();
        await(modify::isFinishing);
        // Logging out first lets both passwords be tried on the login page.
        MyApplication.logout(true, "");

        final ChooseLoginActivity old = login(PHONE, "secret1");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());

        final ChooseLoginActivity fresh = login(PHONE, "secret2");
        await(fresh::isFinishing);
        assertNotNull(MyApplication.getInstance().getUserDetail());
    }
}
