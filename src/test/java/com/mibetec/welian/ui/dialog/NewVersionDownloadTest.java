/*
 * Runs the app-update download end to end under Robolectric against a local HTTP server that
 * listens on the loopback address at a free port. Each case sets the BaseApplication static fields
 * and serves, or refuses, one fixed path. The download is started either from the NewVersionDialog
 * confirm button through UpdateManager, through UpdateAppService, or through UpdateManager
 * directly. The test then polls the main looper until an install intent or a toast appears. The
 * @Before step empties FileProvider's static folder cache before each case, and every server is
 * stopped in a finally block so a failed assertion does not leave its port bound.
 */
package com.mibetec.welian.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.common.BaseApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.service.UpdateAppService;
import com.pelroren.utility.UpdateManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewVersionDownloadTest {

    /**
     * A minimal CommonBaseActivity that gives the cases a screen able to show dialog fragments
     * through showDialogFragment.
     */
    public static class Host extends CommonBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is chosen before super.onCreate, because an activity's theme must already
            // be set when its base class sets itself up.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void forgetTheProviderFoldersOfTheCaseBefore() throws Exception {
        // FileProvider keeps the folders it resolved in a static map; each case has its own data folder.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        // setAccessible lets the reflective read work whatever the field's access modifier is, and
        // get(null) reads it as a static field.
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    @Test
    public void updateDownloadsTheVersionFromItsUrlWithProgress() throws Exception {
        // Both static application fields are pointed at this case's Robolectric application before
        // any download code runs.
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        BaseApplication.application = RuntimeEnvironment.getApplication();
        // These are 65,536 zero bytes, and the handler declares this exact length in its response
        // header before it writes the body.
        final byte[] apk = new byte[64 * 1024];
        // Port 0 asks the system for any free port, and backlog 0 takes the default, so parallel
        // runs do not clash on a fixed port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/welian.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, apk.length);
                OutputStream out = exchange.getResponseBody();
                out.write(apk);
                out.close();
            }
        });
        server.start();
        // The URL uses the port that was actually bound, read back from the server's address.
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/welian.apk";
        try {
            // setup() drives the activity through create, start and resume, so it is able to show
            // fragments.
            final Host host = Robolectric.buildActivity(Host.class).setup().get();
            // What the main screen does with a new version: the dialog's "update" starts the
            // download of the version's URL.
            NewVersionDialog dialog = NewVersionDialog.newInstance(false, "新版本", new NewVersionDialog.NewVersionDialogListener() {
                @Override
                public void onConfirm(NewVersionDialog dialog) {
                    new UpdateManager(host, url).startDownload(false);
                }

                @Override
                public void onCancel() {
                }
            });
            host.showDialogFragment(dialog);
            // Idling runs the pending fragment transaction, so the dialog exists before its
            // positive button is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling again runs the work posted by the click, which includes adding the
            // DownloadProgressDialog fragment.
            shadowOf(Looper.getMainLooper()).idle();

            DownloadProgressDialog progress = null;
            // The loop scans every fragment the host holds and keeps the last
            // DownloadProgressDialog it finds.
            for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DownloadProgressDialog) {
                    progress = (DownloadProgressDialog) fragment;
                }
            }
            assertNotNull(progress);
            Intent install = null;
            // This polls at most 100 times, 50 ms apart, which is about 5 seconds, because the
            // download finishes asynchronously. Each round idles the main looper so posted
            // callbacks run, then checks whether an activity was started.
            for (int i = 0; i < 100 && install == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(host).getNextStartedActivity();
            }
            // The file came down with its progress shown, and the app is handed to the installer.
            TextView text = (TextView) progress.getDialog().findViewById(R.id.progress_text);
            String shown = text.getText().toString();
            // The final progress text may be the formatted string for either 99 or 100. The
            // message argument prints the actual text if neither matches.
            assertTrue(shown, shown.equals(host.getString(R.string.download_progress, 99)) || shown.equals(host.getString(R.string.download_progress, 100)));
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The installer gets a content URI rather than a file path, and that URI's path must
            // end with the saved file name.
            assertTrue(install.getData().getPath().endsWith("welianapp.apk"));
            assertEquals("content", install.getData().getScheme());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theUpdateServiceHandsItsDownloadToTheInstallerToRead() throws Exception {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        BaseApplication.application = RuntimeEnvironment.getApplication();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/welian.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The body is 1024 zero bytes with a declared length, and closing the exchange
                // ends the response.
                exchange.sendResponseHeaders(200, 1024);
                exchange.getResponseBody().write(new byte[1024]);
                exchange.close();
            }
        });
        server.start();
        try {
            // create() then startCommand(0, 1) calls onCreate and then onStartCommand with flags 0
            // and start id 1; the URL travels as the "url" extra.
            Robolectric.buildService(UpdateAppService.class, new Intent().putExtra("url",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/welian.apk")).create().startCommand(0, 1);
            Intent install = null;
            for (int i = 0; i < 100 && install == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                // No activity exists in this case, so the started intent is read from the
                // application's shadow.
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals("content", install.getData().getScheme());
            // The read-grant flag must be set on the intent so the installer is allowed to open
            // the content URI.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailedUpdateDownloadIsShownAsFailed() throws Exception {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        BaseApplication.application = RuntimeEnvironment.getApplication();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/welian.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // A length of -1 sends the 404 with no body at all.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        try {
            Host host = Robolectric.buildActivity(Host.class).setup().get();
            new UpdateManager(host, "http://127.0.0.1:" + server.getAddress().getPort() + "/welian.apk").startDownload(false);
            String toast = null;
            // This uses the same polling loop as the other cases, but it waits for a toast instead
            // of a started activity.
            for (int i = 0; i < 100 && toast == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            }
            assertEquals("下载失败", toast);
            // After a failed download, no installer activity may be started.
            assertEquals(null, shadowOf(host).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }
}
