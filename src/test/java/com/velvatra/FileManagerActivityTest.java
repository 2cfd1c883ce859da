/*
 * Robolectric tests of FileManagerActivity against a local API server started for each test. The
 * first test lays out a folder and a file on external storage, stores a project on the server, and
 * starts the screen through FileManagerActivity.start. It then clicks the file and waits until the
 * upload and the relate call have finished. The second test covers back navigation between folders
 * and the screen closing when no project is given.
 */
package com.velvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

import apiserver.ApiServer;

/** The older file manager: lists a folder, uploads the picked file and relates it to the project. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ServerTestSupport.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void picksAFileAndRelatesItToTheProject() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "docs").mkdirs();
        try (FileWriter plan = new FileWriter(new File(root, "plan.pdf"))) {
            plan.write("plan");
        }
        JsonObject project = new JsonObject();
        project.addProperty("name", "P");
        // insert assigns the new pid into the project object, so it is read back from that object
        // afterwards.
        server.store.insert("projects", "pid", project);
        int pid = project.get("pid").getAsInt();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FileManagerActivity.start(caller, pid);
        // start only records an intent on the caller. The screen is then built from that intent,
        // so it receives the project id extra.
        Intent started = shadowOf(caller).getNextStartedActivity();
        FileManagerActivity screen = Robolectric.buildActivity(FileManagerActivity.class, started).setup().get();

        ListView list = (ListView) screen.findViewById(R.id.mFileList);
        // Folders first: "docs/", then the file.
        assertEquals("docs/", list.getAdapter().getItem(0));
        assertEquals("plan.pdf", list.getAdapter().getItem(1));
        // Position 1 is plan.pdf, so this click starts the upload.
        shadowOf(list).performItemClick(1);

        // The upload runs off the main thread. The loop keeps idling the main looper until the
        // screen finishes or 10 seconds pass, and the assertion below catches a timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue(screen.isFinishing());
        // The server holds a bp row for this pid, named after the uploaded file, and records a
        // call to /project/savebp.
        JsonObject bp = server.store.where("bps", "pid", pid).get(0);
        assertEquals("plan.pdf", bp.get("name").getAsString());
        assertTrue(server.calls().contains("/project/savebp"));
    }

    @Test
    public void backGoesUpAFolderBeforeLeavingAndNoProjectClosesTheScreen() {
        new File(Environment.getExternalStorageDirectory(), "docs").mkdirs();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FileManagerActivity.start(caller, 3);
        FileManagerActivity screen = Robolectric.buildActivity(FileManagerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.mFileList);
        // Clicking "docs/" opens that folder. The first back press returns to the root listing
        // without finishing, and only the second back press closes the screen.
        shadowOf(list).performItemClick(0);
        screen.onBackPressed();
        assertTrue(!screen.isFinishing());
        assertEquals("docs/", list.getAdapter().getItem(0));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // An intent without a project id closes the screen during setup.
        FileManagerActivity withoutProject = Robolectric.buildActivity(FileManagerActivity.class,
                new Intent(caller, FileManagerActivity.class)).setup().get();
        assertTrue(withoutProject.isFinishing());
    }
}
