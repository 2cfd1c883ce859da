/*
 * Launches the app under Robolectric against a local ApiServer and records where it ends up.
 * SplashActivity is built first. Each activity it starts is then built from its intent, for up to
 * five hops, with the main looper run between hops so timers and network callbacks get delivered.
 * The final screen's class and visible texts are written to a string, printed, and saved to a
 * file. The server is stopped in the finally block even if a screen throws.
 */
package com.mibetec.welian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.Constants;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.ui.activity.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;

import apiserver.ApiServer;

/**
 * Starts the app the way its host does, under Robolectric: the API stand-in on loopback,
 * MyApplication from the manifest, then the launcher SplashActivity; the main looper runs past
 * the splash delay, and the screen the app lands on is printed with the texts it shows.
 * Not a test of the suite (no "Test" in its name): the README's start command runs it alone and
 * prints target/start.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        // start returns the server's base address. Both clients are pointed there before any
        // activity is built, so no request goes elsewhere.
        Constants.serviceHost = server.start();
        // The older screens' client (HttpApi) is pointed at the same stand-in.
        HttpApi.DEFAULT_URL = Constants.serviceHost;
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            out.println("Started: " + activity.getClass().getName() + " (API stand-in at " + Constants.serviceHost + ")");
            // Follow the screens the app opens by itself, as the system would start them.
            for (int hop = 0; hop < 5; hop++) {
                runMainLooper(1500);
                Intent next = shadowOf(activity).getNextStartedActivity();
                // Stops when nothing was started, or when the intent has no explicit component and
                // so cannot be built here.
                if (next == null || next.getComponent() == null) break;
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The intent is passed to the new activity so it sees the same extras it would get
                // from the system.
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
            // A last, shorter run lets the landed screen finish loading before its texts are read.
            runMainLooper(500);
            out.println("Landed on: " + activity.getClass().getName());
            out.println("Texts on screen:");
            printTexts(activity.getWindow().getDecorView(), out);
        } finally {
            out.flush();
            server.stop();
        }
        System.out.print(text);
        // The path can be changed with the start.output system property and defaults to
        // target/start.txt. Missing parent folders are created first.
        java.io.File output = new java.io.File(System.getProperty("start.output", "target/start.txt"));
        output.getAbsoluteFile().getParentFile().mkdirs();
        try (FileWriter file = new FileWriter(output)) {
            file.write(text.toString());
        }
    }

    /** Runs what is due on the main looper, giving the network threads time to answer. */
    private static void runMainLooper(long millis) throws InterruptedException {
        // Advances the looper 100 ms at a time, with a 20 ms real sleep between steps. For
        // example, 1500 gives 15 steps: 1.5 s of looper time and about 0.3 s of real waiting for
        // the server threads.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view, PrintWriter out) {
        // A view that is not VISIBLE is skipped together with all of its children, so hidden texts
        // never print.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown != null && shown.length() > 0) {
                out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), out);
            }
        }
    }
}
