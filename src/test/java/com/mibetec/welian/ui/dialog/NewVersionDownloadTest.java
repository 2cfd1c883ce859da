package com.mibetec.welian.ui.dialog;

import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.ui.activity.login.LoginFlowTest;
import com.mibetec.welian.ui.activity.login.MainTabsActivity;
import com.mibetec.welian.ui.activity.wallet.EventsTestSupport;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import apiserver.ApiServer;

/** A newer version on the server: the main tabs offer it with its remark and download it from its URL. */
@RunWith(RobolectricTestRunner.class)
public class NewVersionDownloadTest {

    private static <T> T shown(MainTabsActivity tabs, Class<T> type) {
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    @Test
    public void theMainTabsOfferANewVersionAndDownloadItFromItsUrl() throws Exception {
        final byte[] apk = new byte[64 * 1024];
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/welian.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            OutputStream out = exchange.getResponseBody();
            out.write(apk);
            out.close();
        });
        files.start();
        LoginFlowTest.freshStart();
        ApiServer server = ServerTestSupport.start();
        try {
            EventsTestSupport.login(server, "13900000400", "用户丁");
            JsonObject version = new JsonObject();
            version.addProperty("versionname", "3.1.0");
            version.addProperty("updatetype", 2);
            version.addProperty("updatecontent", "修复了若干问题");
            version.addProperty("downloadurl", "http://127.0.0.1:" + files.getAddress().getPort() + "/welian.apk");
            server.store.configs.put("version", version);
            // A phone with a usable SD card and storage granted.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            final MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class, new Intent()).setup().get();
            await(() -> shown(tabs, NewVersionDialog.class) != null);
            AlertDialog dialog = (AlertDialog) shown(tabs, NewVersionDialog.class).getDialog();
            assertEquals("修复了若干问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The file comes down with its progress shown, and the app is handed to the installer.
            DownloadProgressDialog progress = shown(tabs, DownloadProgressDialog.class);
            assertNotNull(progress);
            final Intent[] install = new Intent[1];
            await(() -> {
                Intent next = shadowOf(tabs).getNextStartedActivity();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
                return install[0] != null;
            });
            String text = ((TextView) progress.getDialog().findViewById(R.id.progress_text)).getText().toString();
            assertTrue(text, text.equals(tabs.getString(R.string.download_progress, 99)) || text.equals(tabs.getString(R.string.download_progress, 100)));
            assertTrue(install[0].getData().getPath().endsWith("welianapp.apk"));
        } finally {
            server.stop();
            files.stop(0);
            LoginFlowTest.freshStart();
        }
    }
}
