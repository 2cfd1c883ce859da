/*
 * Drives the older login, three-step registration and password-reset screens under Robolectric
 * against an in-process ApiServer whose store the tests seed and inspect directly. Each test opens
 * a screen, fills its fields through the helpers and clicks. It then pumps the main looper until
 * the screen starts another activity, and uses that Intent to open the following screen so extras
 * carry across steps. App state is reset before and after each test, and a new server is started
 * per test, so users, codes and sessions never carry over.
 */
package com.mibetec.welian.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.mibetec.utility.CryptoUtils;
import com.mibetec.view.ClearEditTextWithRightBtn;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.view.TextChooseView;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.ui.activity.login.LoginFlowTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

/** The older login screens against the API stand-in: log in, the three register steps, the new password. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginScreensTest {

    /**
     * Started in setUp and stopped in tearDown; user() and every store lookup read it, so they
     * work only inside a test.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Resetting before the server starts means the screens never find a session or user left
        // behind by an earlier test in the same JVM.
        LoginFlowTest.freshStart();
        server = ServerTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Reset again after stopping so later test classes also start signed out.
        LoginFlowTest.freshStart();
    }

    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        // A null intent becomes a plain explicit intent for the screen. A given intent is used
        // unchanged, so extras put there by the previous screen reach this one. setup() drives the
        // activity through create, start and resume.
        return Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent).setup().get();
    }

    /** Runs the main looper until the screen starts another (at most 10 s). */
    private static Intent next(Activity screen) throws InterruptedException {
        // Server replies come back off the main thread and post to the main looper, so a single
        // idle is not enough. The loop idles, checks for a started activity and sleeps 5 ms,
        // failing once 10 s have passed.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(5);
        }
        // Adding the latest toast makes a client-side refusal readable in the failure message.
        throw new AssertionError("nothing started; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Works only for fields of type EditChooseTransparentView; fields of other types are set
     * directly in the tests.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditChooseTransparentView) screen.findViewById(id)).editText.setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling right after the click runs whatever the click posted before the caller reads
        // toasts or server calls.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Seeds a user row under a fresh store id and stores the password as CryptoUtils.encrypt
     * output, the same form the assertions compare against.
     */
    private JsonObject user(String mobile, String password) {
        JsonObject user = new JsonObject();
        int uid = server.store.nextId();
        user.addProperty("uid", uid);
        user.addProperty("mobile", mobile);
        user.addProperty("name", "Old");
        server.store.users.put(uid, user);
        server.store.passwords.put(uid, CryptoUtils.encrypt(password));
        return user;
    }

    @Test
    public void logsInWithPhoneAndPasswordAndRefusesAnEmptyPhone() throws Exception {
        int uid = user("13800000011", "secret1").get("uid").getAsInt();
        MobileLoginActivity login = open(MobileLoginActivity.class, null);
        // With both fields empty the click must be refused on the device: the phone-prompt toast
        // shows and the server has received no calls.
        click(login, R.id.mLoginBtn);
        assertEquals(login.getString(R.string.set_telephone), ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls().isEmpty());

        type(login, R.id.mTelephoneView, "13800000011");
        type(login, R.id.mPasswordView, "secret1");
        click(login, R.id.mLoginBtn);
        assertEquals(MainTabsActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(uid, MyApplication.getInstance().getCurrentUser().getUid());
        // The session id the app kept must map, in the server's session table, to the seeded uid,
        // so the login really used a server-issued session.
        assertEquals(uid, (int) server.store.sessions.get(MyApplication.getInstance().getUserSession().getSessionId()));
    }

    @Test
    public void registersInThreeStepsWithTheCodeTheServerSent() throws Exception {
        WriteTelephoneToRegisterActivity phone = open(WriteTelephoneToRegisterActivity.class, null);
        click(phone, R.id.mNextBtn);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.mTelephoneView, "13800000012");
        click(phone, R.id.mNextBtn);
        Intent toCode = next(phone);
        // The code is taken from the server store under country code 86 and phone number, so the
        // test types exactly what the server issued; it must be 4 characters.
        String code = server.store.codeFor(86, "13800000012");
        assertEquals(4, code.length());

        // Opening with toCode hands the phone number and any other step-one extras to the code
        // screen.
        WriteCheckCodeToRegisterActivity check = open(WriteCheckCodeToRegisterActivity.class, toCode);
        ((ClearEditTextWithRightBtn) check.findViewById(R.id.mEditCode)).setText(code);
        // The code field is a ClearEditTextWithRightBtn, which type() cannot cast to, so it is set
        // directly above.
        type(check, R.id.mPasswordView, "secret1");
        click(check, R.id.mNextBtn);
        Intent toInfo = next(check);
        // The step-two password is not sent yet; it travels to step three as the "password" extra.
        assertEquals("secret1", toInfo.getStringExtra("password"));

        WriteInfoToRegisterActivity info = open(WriteInfoToRegisterActivity.class, toInfo);
        // A real 8x8 PNG is written to the cache dir so the info screen gets a decodable avatar
        // file.
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Simulates the cropper returning, with request code 10001 and the CropperPhotoPath extra,
        // by calling the callback directly.
        info.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("CropperPhotoPath", avatar.getPath()));
        type(info, R.id.mNameView, "张三");
        ((TextChooseView) info.findViewById(R.id.mUnitView)).setText("微链");
        ((TextChooseView) info.findViewById(R.id.mPositionView)).setText("CEO");
        click(info, R.id.mEnterWelian);
        assertEquals(MainTabsActivity.class.getName(), next(info).getComponent().getClassName());
        JsonObject user = server.store.userByMobile("13800000012");
        assertEquals("张三", user.get("name").getAsString());
        // Registration must have saved the step-two password, compared in its encrypted form.
        assertEquals(CryptoUtils.encrypt("secret1"), server.store.passwords.get(user.get("uid").getAsInt()));
        assertEquals(user.get("uid").getAsInt(), MyApplication.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void setsANewPasswordWithTheCodeTheServerSent() throws Exception {
        int uid = user("13800000013", "secret1").get("uid").getAsInt();
        WriteTelephoneToGetPwdActivity phone = open(WriteTelephoneToGetPwdActivity.class, null);
        click(phone, R.id.mNextBtn);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.mTelephoneView, "13800000013");
        click(phone, R.id.mNextBtn);
        Intent toCode = next(phone);

        // The code field is set from the store directly, since type() only handles
        // EditChooseTransparentView.
        WriteCheckCodeToGetPwdActivity check = open(WriteCheckCodeToGetPwdActivity.class, toCode);
        ((ClearEditTextWithRightBtn) check.findViewById(R.id.mEditCode)).setText(server.store.codeFor(86, "13800000013"));
        click(check, R.id.mNextBtn);
        Intent toNew = next(check);

        WriteNewPwdActivity newPwd = open(WriteNewPwdActivity.class, toNew);
        type(newPwd, R.id.mPasswordView, "secret2");
        click(newPwd, R.id.mNextBtn);
        // WriteNewPwdActivity finishes instead of starting another screen, so this waits on
        // isFinishing with the same 10 s deadline and 5 ms pumping as next().
        long end = System.currentTimeMillis() + 10000;
        while (!newPwd.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The store must now hold the encrypted new password for the same uid.
        assertEquals(CryptoUtils.encrypt("secret2"), server.store.passwords.get(uid));
    }
}
