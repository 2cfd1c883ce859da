/*
 * Creates projects and feeds through ProjectApi and FeedApi as a freshly signed-up user, then
 * reads them back in pages of two. Projects are paged by page number. With three items, page 1
 * holds the third and second, and page 2 holds the first. Feeds are paged by the id of the last
 * feed shown, and the first page also reports the total. Every test starts from a fresh database,
 * a fresh server and a fresh user created in setUp.
 */
package com.mibetec.welian.datasource.net.api;

import static com.mibetec.welian.datasource.net.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.mibetec.welian.datasource.db.cache.FeedEntity;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.datasource.net.ServerTestSupport.Reply;
import com.mibetec.welian.datasource.net.bean.PageResponse;
import com.mibetec.welian.datasource.net.bean.req.FeedListRequest;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import com.pelroren.dbmanager.TestDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** What is created through the API shows in the lists, page by page, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        TestDatabase.fresh();
        server = ServerTestSupport.start();
        // signUp stores the new session, so the saves and publishes below run as this user.
        ServerTestSupport.signUp(server, "13900000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createdProjectsAreListedInPages() throws Exception {
        ProjectApi api = new ProjectApi();
        // The items are created in order 1 to 3, so item 3 is newest, and the ordering checks
        // below depend on that.
        for (int i = 1; i <= 3; i++) {
            Reply<ApiResponse<ProjectEntity>> saved = new Reply<ApiResponse<ProjectEntity>>() {
            };
            api.saveProject(0, null, "项目" + i, "简介" + i, null, 1, new Integer[]{5}, null, new JsonArray(), 0, saved);
            assertEquals("项目" + i, await(saved).data.data.name);
        }
        // A second project of the same name is refused.
        Reply<ApiResponse<ProjectEntity>> same = new Reply<ApiResponse<ProjectEntity>>() {
        };
        // The name repeats the first project's, so the server refuses it through onFailed with its
        // own message.
        api.saveProject(0, null, "项目1", null, null, 1, null, null, null, 0, same);
        assertEquals("项目名称已存在", await(same).errorMessage);

        Reply<DataResult<ProjectEntity>> first = new Reply<DataResult<ProjectEntity>>() {
        };
        // Page 1 with size 2 over three matches: 3 items minus 2 shown leaves 1 for page 2.
        api.searchProjects("项目", 1, 2, first);
        await(first);
        assertEquals(2, first.data.getData().size());
        // Newest first, so the third project heads the first page.
        assertEquals("项目3", first.data.getData().get(0).name);
        assertEquals(5, first.data.getData().get(0).industries.get(0).industryId);
        Reply<DataResult<ProjectEntity>> second = new Reply<DataResult<ProjectEntity>>() {
        };
        api.searchProjects("项目", 2, 2, second);
        await(second);
        assertEquals(1, second.data.getData().size());
        assertEquals("项目1", second.data.getData().get(0).name);

        Reply<ApiResponse<ProjectEntity>> detail = new Reply<ApiResponse<ProjectEntity>>() {
        };
        // The pid from the listing fetches the detail, whose intro is the one saved with the first
        // project.
        api.getProjectDetail(second.data.getData().get(0).pid, 0, detail);
        assertEquals("简介1", await(detail).data.data.intro);
    }

    @Test
    public void publishedFeedsComeBackPageByPage() throws Exception {
        FeedApi api = new FeedApi();
        // Three feeds are published in order, so the third is newest.
        for (int i = 1; i <= 3; i++) {
            FeedEntity feed = new FeedEntity();
            feed.content = "动态" + i;
            Reply<ApiResponse<Object>> published = new Reply<ApiResponse<Object>>() {
            };
            api.publish(feed, published);
            await(published);
        }
        FeedListRequest request = new FeedListRequest();
        // lastId is left unset, which asks for the first page.
        request.size = 2;
        Reply<PageResponse<FeedItem2>> first = pageReply();
        // The lambda returns its first argument unchanged, so the items come through as the server
        // sent them.
        api.getMainFeeds(request, null, (original, info) -> original, first);
        await(first);
        assertEquals(2, first.data.data.list.size());
        assertEquals("动态3", first.data.data.list.get(0).feed.content);
        // total counts all three feeds, even though the page holds only two.
        assertEquals(3, first.data.data.total);

        // The next page starts after the last feed shown.
        request.lastId = first.data.data.list.get(1).id;
        Reply<PageResponse<FeedItem2>> next = pageReply();
        api.getMainFeeds(request, null, (original, info) -> original, next);
        await(next);
        assertEquals(1, next.data.data.list.size());
        assertEquals("动态1", next.data.data.list.get(0).feed.content);
    }

    private static Reply<PageResponse<FeedItem2>> pageReply() {
        return new Reply<PageResponse<FeedItem2>>() {
        };
    }
}
