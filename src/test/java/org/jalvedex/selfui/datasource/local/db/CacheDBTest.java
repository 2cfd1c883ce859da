/*
 * Checks the local cache database through its DAOs under Robolectric. Each test begins with three
 * emptied tables, and then checks one area. Paged API responses are keyed by api and page.
 * Download records are keyed by url and downloadId. Statistics rows are filtered by uid and type
 * and then trimmed.
 */
package org.jalvedex.selfui.datasource.local.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.common.BaseApplication;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheDBTest {

    @Before
    public void setUp() {
        // Reassigned before every test and ahead of getInstance, because Robolectric builds a
        // fresh application for each test.
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        CacheDBHelper helper = CacheDBHelper.getInstance();
        // Empties the three tables the DAOs below write to. The helper is a shared instance, so
        // without this, rows from an earlier test would break counts such as the three statistics
        // rows.
        helper.delete("cache_data", null, null);
        helper.delete("download", null, null);
        helper.delete("stcs_data", null, null);
    }

    /**
     * Always sets size 20 and totalPage 3, so the first test can check that both values come back
     * from the store unchanged.
     */
    private static CacheData page(String api, int page, String json) {
        CacheData data = new CacheData();
        data.api = api;
        data.page = page;
        data.size = 20;
        data.totalPage = 3;
        data.data = json;
        return data;
    }

    @Test
    public void storesAResponseAndGivesItBack() {
        CacheDataDAO.save(page("feed/list", 1, "{\"code\":1000,\"data\":[1,2]}"));
        CacheData back = CacheDataDAO.get("feed/list", 1);
        assertEquals("{\"code\":1000,\"data\":[1,2]}", back.data);
        assertEquals(20, back.size);
        assertEquals(3, back.totalPage);
        // A stored response is found only by the exact pair of api and page: the other page of the
        // same api and the same page of another api both give null.
        assertNull(CacheDataDAO.get("feed/list", 2));
        assertNull(CacheDataDAO.get("other/api", 1));
    }

    @Test
    public void firstPageStartsTheListingAfresh() {
        CacheDataDAO.save(page("feed/list", 1, "p1"));
        CacheDataDAO.save(page("feed/list", 2, "p2"));
        CacheDataDAO.save(page("topic/list", 2, "t2"));
        assertEquals("p2", CacheDataDAO.get("feed/list", 2).data);
        // Saving page 1 again is expected to drop the later pages of that api only. Page 2 of
        // feed/list is gone, while page 2 of topic/list keeps "t2".
        CacheDataDAO.save(page("feed/list", 1, "p1 again"));
        assertEquals("p1 again", CacheDataDAO.get("feed/list", 1).data);
        assertNull(CacheDataDAO.get("feed/list", 2));
        assertEquals("t2", CacheDataDAO.get("topic/list", 2).data);
    }

    @Test
    public void downloadsUpsertByUrlAndUpdatePartially() {
        DownloadInfo info = new DownloadInfo();
        info.url = "http://127.0.0.1/app.apk";
        info.downloadId = 42;
        info.status = 1;
        info.mimeType = "application/vnd.android.package-archive";
        DownloadDAO.save(info);
        info.status = 2;
        // The second save has the same url, so it is expected to replace the first record's status
        // rather than add a row.
        DownloadDAO.save(info);
        assertEquals(2, DownloadDAO.get(info.url).status);

        DownloadInfo change = new DownloadInfo();
        change.downloadId = 42;
        change.length = 100;
        // Only downloadId and length are set here. The asserts below expect update to change
        // length alone and keep the saved status and mimeType.
        DownloadDAO.update(change);
        DownloadInfo back = DownloadDAO.get(42L);
        assertEquals(100, back.length);
        assertEquals(2, back.status);
        assertEquals("application/vnd.android.package-archive", back.mimeType);

        DownloadInfo noUrl = new DownloadInfo();
        // A record saved without a url is expected to store nothing, so no row answers get(0L).
        DownloadDAO.save(noUrl);
        assertNull(DownloadDAO.get(0L));
    }

    @Test
    public void statisticsFilterAndTrim() {
        for (String uid : new String[]{"u1", "u2", "u1"}) {
            StatisticsData data = new StatisticsData();
            data.uid = uid;
            // The two u1 rows get type 3 and the u2 row gets type 7. So filtering by u1 gives 2
            // rows, by type "7" gives 1, and by both gives 0.
            data.type = uid.equals("u2") ? 7 : 3;
            data.data = "e";
            StatisticsDataDAO.save(data);
        }
        ArrayList<StatisticsData> all = StatisticsDataDAO.get();
        assertEquals(3, all.size());
        assertEquals(2, StatisticsDataDAO.get("u1", null).size());
        assertEquals(1, StatisticsDataDAO.get(null, "7").size());
        assertEquals(0, StatisticsDataDAO.get("u1", "7").size());
        // Trimming up to the id of the second listed row, for u1, is expected to remove exactly
        // one row, leaving two.
        StatisticsDataDAO.deleteRangeToMaxId(all.get(1).id, "u1");
        assertEquals(2, StatisticsDataDAO.get().size());
    }
}
