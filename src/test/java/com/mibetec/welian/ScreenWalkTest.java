/*
 * Drives the app under Robolectric from its splash screen through sign-up to the main tabs,
 * checking each screen with ScreenProbe. Each test starts a local ApiServer and sets
 * Constants.serviceHost before any activity is built. Every built controller is kept in opened, so
 * teardown destroys them before the server stops. Screens change only through touch, which first
 * proves a touch at the control's centre would reach it, then dispatches a down and an up there.
 * Each step is followed by idle, which advances the main looper in 100 ms steps.
 */
package com.mibetec.welian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.common.Constants;
import com.mibetec.welian.ui.activity.login.AccountCompleteInfoActivity;
import com.mibetec.welian.ui.activity.login.ChooseLoginActivity;
import com.mibetec.welian.ui.activity.login.LoginFlowTest;
import com.mibetec.welian.ui.activity.login.MainTabsActivity;
import com.mibetec.welian.ui.activity.login.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/**
 * Walks from the start by touch on a phone of 360 x 740 dp, drawn with native graphics: the login
 * chooser, the login and register pages, the profile page of a new account and the four main tabs.
 * Each screen's shown controls and texts have a size, lie on the screen and are reached by a touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * The number that registers, and whose code is later read back from the server's store.
     */
    private static final String PHONE = "13700137000";
    private ApiServer server;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Called before the test and again after it, so each run begins and ends the same way.
        LoginFlowTest.freshStart();
        server = new ApiServer();
        Constants.serviceHost = server.start();
    }

    @After
    public void stopServer() {
        // Activities are destroyed before the server stops.
        for (ActivityController<? extends Activity> controller : opened) controller.destroy();
        server.stop();
        LoginFlowTest.freshStart();
    }

    private static void idle(long millis) throws InterruptedException {
        // Each round moves the looper clock 100 ms and sleeps 20 ms of real time, so work on other
        // threads can post back. For example, idle(1500) runs 15 rounds.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private <T extends Activity> T open(Intent started, Class<T> type) throws InterruptedException {
        assertNotNull("nothing was started", started);
        // A wrong next screen fails here, naming both classes.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views are laid out
        // before the probe looks.
        ActivityController<T> controller = Robolectric.buildActivity(type, started).setup();
        opened.add(controller);
        idle(1500);
        return controller.get();
    }

    /** Fails on a shown control or text of the screen that is 0 px, off the screen, covered or out of reach, printing each view's size and place. */
    private static void assertUsable(String screen, Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> faults = ScreenProbe.faults(root);
        // The message holds every fault and the whole view tree with sizes, to show where each
        // fault lies.
        assertTrue(screen + ": " + faults + "\n" + ScreenProbe.tree(root), faults.isEmpty());
    }

    /** Touches the middle of the view, as a finger would, through the window's views. */
    private static void touch(Activity activity, int id) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        View view = activity.findViewById(id);
        Rect place = ScreenProbe.place(view);
        // Reachability is asserted before dispatch, so a control hidden from touch fails with its
        // name rather than the walk stalling.
        View target = ScreenProbe.touchTarget(root, place.centerX(), place.centerY());
        assertTrue(ScreenProbe.name(view) + " is not reached by a touch", target != null && ScreenProbe.within(target, view));
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, which ties them into one tap at the centre, in window
        // coordinates.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, place.centerX(), place.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, place.centerX(), place.centerY(), 0));
        idle(300);
    }

    @Test
    public void eachScreenFromTheStartShowsItsControlsWithinReach() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        opened.add(splash);
        // The splash screen waits before starting the chooser, so the looper is run 3 s first.
        idle(3000);
        ChooseLoginActivity choose = open(shadowOf(splash.get()).getNextStartedActivity(), ChooseLoginActivity.class);
        assertUsable("login chooser", choose);

        touch(choose, R.id.mMobileBtn);
        assertUsable("login page", choose);
        // Back returns from the login page to the chooser, so the register button can be reached.
        choose.onBackPressed();
        idle(300);

        touch(choose, R.id.mMobileRegister);
        assertUsable("register page", choose);
        ((EditText) choose.findViewById(R.id.phone)).setText(PHONE);
        touch(choose, R.id.get_code);
        // The code is read from the server only after the request has had time to arrive.
        idle(1500);
        ((EditText) choose.findViewById(R.id.code)).setText(server.store.codeFor(86, PHONE));
        ((EditText) choose.findViewById(R.id.password)).setText("secret1");
        touch(choose, R.id.submit_button);
        idle(3000);

        // A new account gets the profile page over the main tabs.
        AccountCompleteInfoActivity complete = open(shadowOf(choose).getNextStartedActivity(), AccountCompleteInfoActivity.class);
        assertUsable("profile page", complete);
        // getNextStartedActivity gives started intents in order, so this second call gives the one
        // after the profile page.
        MainTabsActivity tabs = open(shadowOf(choose).getNextStartedActivity(), MainTabsActivity.class);
        assertUsable("home tab", tabs);
        int[] tabButtons = {R.id.tab_discovery, R.id.tab_message, R.id.tab_me, R.id.tab_main};
        // Home is touched last, so the walk ends where it began.
        for (int tab : tabButtons) {
            touch(tabs, tab);
            idle(1500);
            // Each screen is named by the tab button's resource name.
            assertUsable(ScreenProbe.name(tabs.findViewById(tab)), tabs);
        }
    }
}
