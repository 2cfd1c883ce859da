/*
 * Checks that ReportApi.requestAdvertisement stores the server's splash ad as a config row
 * readable through ConfigManager, and removes that row when the server has none. Also checks that
 * DataCache.getVersionUpdate posts a VersionUpdateEvent and stores the version info. Each test
 * starts from a fresh database and a new server. The test registers itself on the default EventBus
 * so onEvent can collect events, and it unregisters before the server is stopped.
 */
package com.mibetec.welian.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.common.util.JSONUtil;
import com.google.gson.JsonObject;
import com.mibetec.welian.datasource.db.cache.AdvertisementEntity;
import com.mibetec.welian.datasource.db.dao.ConfigManager;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.resp.AdEntity;
import com.mibetec.welian.datasource.net.bean.resp.VersionInfo;
import com.pelroren.entity.eventbus.VersionUpdateEvent;

import com.pelroren.dbmanager.TestDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import de.greenrobot.event.EventBus;

/** The splash ad and the version update are fetched, stored in the configs and read back. */
@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

    private ApiServer server;
    /**
     * Filled by onEvent; the tests read it only after runUntil has seen it become non-empty.
     */
    private final List<VersionUpdateEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestDatabase.fresh();
        server = ServerTestSupport.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    public void onEvent(VersionUpdateEvent event) {
        events.add(event);
    }

    /**
     * Polls for up to 10 seconds and idles the main looper on each round so posted callbacks run.
     * On timeout it returns without failing, leaving the assertions that follow to fail.
     */
    private void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    @Test
    public void theSplashAdIsStoredAndRemovedWhenTheServerHasNone() throws Exception {
        JsonObject ad = new JsonObject();
        ad.addProperty("adid", 7);
        ad.addProperty("imageurl", "http://127.0.0.1/ad.png");
        ad.addProperty("starttime", 1000L);
        ad.addProperty("endtime", 4000000000000L);
        ad.addProperty("duration", 3);
        // The server serves the ad under the splash config key.
        server.store.configs.put("splash", ad);

        new ReportApi().requestAdvertisement();
        runUntil(() -> ConfigManager.queryAdvertisement() != null);
        AdvertisementEntity stored = ConfigManager.queryAdvertisement();
        AdEntity read = JSONUtil.json2Obj(stored.json, AdEntity.class);
        assertEquals(7, read.adId);
        assertEquals("http://127.0.0.1/ad.png", read.imageUrl);
        assertEquals(4000000000000L, read.endTime);

        // The ad is kept as one row, replaced on the next fetch, and removed when there is none.
        server.store.configs.remove("splash");
        new ReportApi().requestAdvertisement();
        // Waiting for null shows that the second fetch deleted the stored row instead of keeping
        // the earlier ad.
        runUntil(() -> ConfigManager.queryAdvertisement() == null);
        assertNull(ConfigManager.queryAdvertisement());
    }

    @Test
    public void aNewerVersionIsAnnouncedStoredAndReadBack() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("versionname", "3.1.0");
        version.addProperty("updatetype", 1);
        version.addProperty("updatecontent", "修复问题");
        version.addProperty("downloadurl", "http://127.0.0.1/app.apk");
        server.store.configs.put("version", version);

        // 3.0.0 is below the server's 3.1.0, so the event carries the server's updatetype 1 as
        // updateStatus.
        DataCache.getVersionUpdate("3.0.0");
        runUntil(() -> !events.isEmpty());
        VersionInfo info = events.get(0).versionInfo;
        assertEquals(1, info.updateStatus);
        assertEquals("修复问题", info.updateContent);
        VersionInfo stored = DataCache.getVersionInfo();
        assertNotNull(stored);
        assertEquals("3.1.0", stored.versionName);

        // The current version gets no update.
        events.clear();
        DataCache.getVersionUpdate("3.1.0");
        runUntil(() -> !events.isEmpty());
        // Asking with the server's own version still posts an event, with updateStatus 0.
        assertEquals(0, events.get(0).versionInfo.updateStatus);
    }
}
