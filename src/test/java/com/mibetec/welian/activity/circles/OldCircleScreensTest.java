/*
 * Drives the circle screens end to end under Robolectric, against an ApiServer that is started
 * fresh for each test. Each test seeds users, circles and dynamics through the OldDynamicSupport
 * helpers. It then opens a screen the way its caller does, waits with await for the asynchronous
 * loads, and checks both the views and the server's store. Every hop to another screen goes
 * through started(), which builds the target from the intent the launching activity recorded, so
 * each start call must come right before its started(). tearDown settles pending work, stops the
 * server, then deletes only the data files added since setUp.
 */
package com.mibetec.welian.activity.circles;

import static com.mibetec.welian.activity.dynamic.OldDynamicSupport.await;
import static com.mibetec.welian.activity.dynamic.OldDynamicSupport.circle;
import static com.mibetec.welian.activity.dynamic.OldDynamicSupport.login;
import static com.mibetec.welian.activity.dynamic.OldDynamicSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.entity.CircleEntity;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.dynamic.OldDynamicSupport;
import com.mibetec.welian.datasource.net.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

import apiserver.ApiServer;

/** The older circle screens, opened as their older callers open them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldCircleScreensTest {

    /**
     * The store tables of this server are changed directly to seed data, and read back to verify
     * what the screens wrote.
     */
    private ApiServer server;
    private Activity host;
    /**
     * Snapshot of the data files present before the test, so that tearDown deletes only the ones
     * the test added.
     */
    private Set<String> dataFiles;

    @Before
    public void setUp() throws Exception {
        dataFiles = OldDynamicSupport.dataFiles();
        server = ServerTestSupport.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Pending work is waited out first, so nothing reaches the server after it stops.
        OldDynamicSupport.settle();
        server.stop();
        OldDynamicSupport.removeDataFilesSince(dataFiles);
    }

    /**
     * Takes the next start intent recorded on the launching activity and fails unless it targets
     * the expected class. It then builds and sets up that activity from the very same intent, so
     * its extras arrive.
     */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first list under the view. */
    private static ListView listIn(View view) {
        // The search is depth-first: a ListView is returned as soon as it is seen, otherwise
        // children are searched in order. The result is null when none exists yet, for instance
        // while a loading view holds the list's place.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The rows, without the list's header and footer. */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Header or footer views wrap the adapter in a HeaderViewListAdapter, whose positions
        // count the headers. Unwrapping it makes position 0 the first data row.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static String name(ListView list, int position) {
        // A fresh row is built with no recycled view, so its text reflects the adapter's current
        // data.
        View row = rows(list).getView(position, null, list);
        return ((TextView) row.findViewById(R.id.mCircleName)).getText().toString();
    }

    @Test
    public void aRecommendedCircleIsJoinedAndThenListedAsMine() throws Exception {
        JsonObject owner = user(server, "圈主");
        JsonObject open = circle(server, owner, "杭州创业圈", 0);
        circle(server, owner, "投资人圈", 1);
        JsonObject me = login(server, "我");

        CircleRecommendActivity.start(host);
        CircleRecommendActivity recommend = started(host, CircleRecommendActivity.class);
        final ListView list = (ListView) recommend.findViewById(R.id.listView);
        // Both seeded circles are listed. Their order isn't assumed, so the open circle's row is
        // found by name.
        await(() -> list.getAdapter().getCount() == 2);
        int openRow = "杭州创业圈".equals(name(list, 0)) ? 0 : 1;
        // openRow was found through the unwrapped rows but is used here on the shown adapter. The
        // two agree only while the list has no header views.
        list.getAdapter().getView(openRow, null, list).findViewById(R.id.mAddCircle).performClick();
        // Joining appends the session user after the existing first member, so the array grows to
        // two and index 1 holds my uid.
        await(() -> open.getAsJsonArray("members").size() == 2);
        assertEquals(me.get("uid").getAsInt(), open.getAsJsonArray("members").get(1).getAsInt());
        // The row can't be joined again.
        await(() -> !list.getAdapter().getView(openRow, null, list).findViewById(R.id.mAddCircle).isEnabled());

        // The resulting list must hold only the circle just joined, and it is fetched through
        // /circle/mycircles.
        MyAddedCirclesActivity.jumpToCurrentPage(host, 0, "", false);
        MyAddedCirclesActivity mine = started(host, MyAddedCirclesActivity.class);
        final ListView myList = listIn(mine.findViewById(R.id.mRefreshListView));
        // The adapter is set only after loading, so it is null-checked before it is unwrapped.
        await(() -> myList.getAdapter() != null && rows(myList).getCount() == 1);
        assertEquals("杭州创业圈", name(myList, 0));
        assertTrue(server.calls().contains("/circle/mycircles"));
    }

    @Test
    public void theDiscoveryListsTheCategoriesAndACategoryItsCircles() throws Exception {
        JsonObject owner = user(server, "圈主");
        for (String name : new String[]{"创业", "投资"}) {
            JsonObject category = new JsonObject();
            category.addProperty("name", name);
            // insert assigns each category's categoryid. Insertion order puts 投资 at table index 1.
            server.store.insert("circlecategories", "categoryid", category);
        }
        int investing = server.store.table("circlecategories").get(1).get("categoryid").getAsInt();
        // Only this circle carries the category, so the category's screen must list exactly one
        // circle.
        circle(server, owner, "天使投资圈", 0).addProperty("categoryid", investing);
        circle(server, owner, "杭州创业圈", 0);
        login(server, "我");

        // The circles tab shows the discovery page as one of its two pages.
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the lookups that
        // follow.
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CircleDiscoveryFragment.newInstance()).commitNow();
        final ListView categories = listIn(tab.findViewById(R.id.mRefreshListView));
        await(() -> rows(categories).getCount() == 2);
        View row = rows(categories).getView(1, null, categories);
        assertEquals("投资", ((TextView) row.findViewById(R.id.mSettingLabel)).getText().toString());
        // performItemClick takes a list position, which counts the header views, so adapter row 1
        // becomes the header count plus 1. The id argument is 1.
        categories.performItemClick(row, categories.getHeaderViewsCount() + 1, 1);

        MyAddedCirclesActivity circles = started(tab, MyAddedCirclesActivity.class);
        final ListView list = listIn(circles.findViewById(R.id.mRefreshListView));
        await(() -> list.getAdapter() != null && rows(list).getCount() == 1);
        assertEquals("天使投资圈", name(list, 0));
        // The category's circles come from their own endpoint, not from /circle/mycircles.
        assertTrue(server.calls().contains("/circle/getcategorycircles"));
    }

    @Test
    public void theCirclesTabShowsMyCirclesAndTheOpenDynamics() throws Exception {
        JsonObject owner = user(server, "圈主");
        JsonObject me = login(server, "我");
        // Adding my uid to the first circle makes it my only circle; the other one stays someone
        // else's.
        circle(server, owner, "杭州创业圈", 0).getAsJsonArray("members").add(me.get("uid").getAsInt());
        circle(server, owner, "别人的圈", 0);
        // One dynamic by the owner is seeded, and the page's list must show exactly that one.
        OldDynamicSupport.feed(server, owner, "周末聚会", 1);

        // The circles tab shows this page as its first page.
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyCircleFragment.newInstance()).commitNow();
        final RecyclerView strip = (RecyclerView) tab.findViewById(R.id.mGnLayout);
        // My one circle, then the entry for all of them.
        await(() -> strip.getAdapter().getItemCount() == 2);
        // Until the page comes, a loading view stands in the list's place.
        await(() -> listIn(tab.findViewById(R.id.mRefreshListView)) != null
                && rows(listIn(tab.findViewById(R.id.mRefreshListView))).getCount() == 1);
        // The list is looked up again after the wait, since it exists only once the loading view
        // is gone.
        final ListView list = listIn(tab.findViewById(R.id.mRefreshListView));
        View row = rows(list).getView(0, null, list);
        assertEquals("周末聚会", ((TextView) row.findViewById(R.id.mDynamicItemDynamicContentLong)).getText().toString());

        // Tapping my circle opens its page, which shows no strip though my circles are cached now.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        View first = strip.getChildAt(0);
        assertEquals("杭州创业圈", ((TextView) first.findViewById(R.id.mCircleName)).getText().toString());
        first.performClick();
        CircleDetailActivity detail = started(tab, CircleDetailActivity.class);
        await(() -> detail.findViewById(R.id.mCircleName) != null
                && "杭州创业圈".equals(((TextView) detail.findViewById(R.id.mCircleName)).getText().toString()));
    }

    @Test
    public void theJoinGuideJoinsTheCircleOfTheLatestDynamic() throws Exception {
        JsonObject owner = user(server, "圈主");
        JsonObject first = circle(server, owner, "杭州创业圈", 0);
        JsonObject second = circle(server, owner, "投资人圈", 0);
        JsonObject me = login(server, "我");
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyCircleFragment page = MyCircleFragment.newInstance();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // Each call shows a guide dialog for that dynamic's circle. Only the latest one, for the
        // second circle, is confirmed.
        for (JsonObject circle : new JsonObject[]{first, second}) {
            com.mibetec.entity.DynamicItemEntity dynamic = new com.mibetec.entity.DynamicItemEntity();
            dynamic.setCircleid(circle.get("circleid").getAsInt());
            dynamic.setCirclename(circle.get("name").getAsString());
            page.showGuideDialog(R.string.dynamic_zan, dynamic);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        await(() -> second.getAsJsonArray("members").size() == 2);
        assertEquals(me.get("uid").getAsInt(), second.getAsJsonArray("members").get(1).getAsInt());
        // The first circle keeps its single original member, so the earlier dialog's circle was
        // not joined.
        assertEquals(1, first.getAsJsonArray("members").size());
    }

    @Test
    public void aCircleShowsItsDynamicsAndItsCardJoinsIt() throws Exception {
        JsonObject owner = user(server, "圈主");
        JsonObject open = circle(server, owner, "杭州创业圈", 0);
        // One dynamic belongs to this circle and one has circle id 0. Only the first may appear on
        // the circle's page.
        OldDynamicSupport.feed(server, owner, "路演报名中", open.get("circleid").getAsInt());
        OldDynamicSupport.feed(server, owner, "别的圈的事", 0);
        JsonObject me = login(server, "我");

        CircleEntity entity = new CircleEntity();
        // Only the id is set on the entity, so the name shown later must come from the server.
        entity.setCircleid(open.get("circleid").getAsInt());
        CircleDetailActivity.start(host, entity);
        CircleDetailActivity detail = started(host, CircleDetailActivity.class);
        // The circle's page comes with the circle's details.
        await(() -> listIn(detail.findViewById(R.id.mRefreshListView)) != null);
        final ListView list = listIn(detail.findViewById(R.id.mRefreshListView));
        await(() -> list.getAdapter() != null && rows(list).getCount() == 1);
        View row = rows(list).getView(0, null, list);
        assertEquals("路演报名中", ((TextView) row.findViewById(R.id.mDynamicItemDynamicContentLong)).getText().toString());
        assertEquals("圈主", ((TextView) row.findViewById(R.id.mDynamicItemName)).getText().toString());

        assertEquals("杭州创业圈", ((TextView) detail.findViewById(R.id.mCircleName)).getText().toString());
        // A tap by a non-member on the card's join button adds the session user to the members, as
        // index 1.
        detail.findViewById(R.id.joinBtn).performClick();
        await(() -> open.getAsJsonArray("members").size() == 2);
        assertEquals(me.get("uid").getAsInt(), open.getAsJsonArray("members").get(1).getAsInt());
    }

    @Test
    public void aCircleIsCreatedFromMyCirclesOnceItHasALogo() throws Exception {
        JsonObject me = login(server, "我");
        MyAddedCirclesActivity.jumpToCurrentPage(host, 0, "", false);
        MyAddedCirclesActivity mine = started(host, MyAddedCirclesActivity.class);
        mine.findViewById(R.id.mRightImg).performClick();
        CircleCreateActivity create = started(mine, CircleCreateActivity.class);
        ((EditText) create.findViewById(R.id.mCircleNameEdit)).setText("杭州创业圈");
        ((EditText) create.findViewById(R.id.mCircleBulletinEdit)).setText("每周路演");
        // Saving with a name and a notice but no logo is refused with this toast.
        create.findViewById(R.id.mTopRightBtn).performClick();
        assertEquals("请上传圈子头像", ShadowToast.getTextOfLatestToast());

        // The logo picked from the store is uploaded; the circle is saved then and its page opens.
        File logo = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Storage permissions are granted up front, so choosing a picture goes straight to the
        // picking screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        create.findViewById(R.id.mCircleAvatarLayout).performClick();
        // The chooser's first button starts the picking activity, whose intent is taken on the
        // next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnOne).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        // The result carries the cropped file's path under CropperPhotoPath, which starts the
        // upload.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("CropperPhotoPath", logo.getPath()));
        await(() -> !WeLianProgressDialog.isShow());
        // Picking and uploading the logo alone saves no circle.
        assertTrue(server.store.table("circles").isEmpty());
        create.findViewById(R.id.mTopRightBtn).performClick();
        // Saving finishes the create screen. The stored row is then checked field by field, and a
        // non-empty icon_url shows the uploaded logo was attached.
        await(create::isFinishing);
        JsonObject circle = server.store.table("circles").get(0);
        assertEquals(me.get("uid").getAsInt(), circle.get("ownerid").getAsInt());
        assertEquals("杭州创业圈", circle.get("name").getAsString());
        assertEquals("每周路演", circle.get("notice").getAsString());
        assertTrue(circle.get("icon_url").getAsString().length() > 0);
        // The create screen also starts the new circle's page before it finishes.
        CircleDetailActivity detail = started(create, CircleDetailActivity.class);
        await(() -> "杭州创业圈".equals(((TextView) detail.findViewById(R.id.mCircleName)).getText().toString()));
    }

    @Test
    public void theOwnerManagesTheCircleFromItsPage() throws Exception {
        // The owner is the logged-in user, so the page offers the management entry.
        JsonObject owner = login(server, "圈主");
        JsonObject mine = circle(server, owner, "我的圈", 0);
        CircleEntity entity = new CircleEntity();
        entity.setCircleid(mine.get("circleid").getAsInt());
        CircleDetailActivity.start(host, entity);
        CircleDetailActivity detail = started(host, CircleDetailActivity.class);
        await(() -> detail.findViewById(R.id.mCircleName) != null
                && "我的圈".equals(((TextView) detail.findViewById(R.id.mCircleName)).getText().toString()));

        detail.findViewById(R.id.mRightImg).performClick();
        CircleManageActivity manage = started(detail, CircleManageActivity.class);
        manage.findViewById(R.id.mCircleJoinAuthSwitchBtn).performClick();
        // The join-approval switch writes apply_required as 1 on the server.
        await(() -> mine.get("apply_required").getAsInt() == 1);
        // The name comes back from its editor and is saved.
        manage.findViewById(R.id.mCircleNameLayout).performClick();
        Intent edit = shadowOf(manage).getNextStartedActivity();
        // The name editor returns its text under content, and the manage screen then saves it to
        // the circle.
        shadowOf(manage).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("content", "杭州圈"));
        await(() -> "杭州圈".equals(mine.get("name").getAsString()));
    }

    @Test
    public void theMembersListShowsTheOwnerFirst() throws Exception {
        JsonObject member = user(server, "李四");
        JsonObject owner = login(server, "张三");
        JsonObject mine = circle(server, owner, "我的圈", 0);
        // The member is added after the owner, who is the circle's first member.
        mine.getAsJsonArray("members").add(member.get("uid").getAsInt());

        CircleMembersActivity.start(host, mine.get("circleid").getAsInt(), CircleMembersActivity.TYPE_ADMIN, 1);
        CircleMembersActivity members = started(host, CircleMembersActivity.class);
        final ListView list = listIn(members.findViewById(R.id.mRefreshListView));
        // Two rows are expected: the owner in row 0 and the added member in row 1.
        await(() -> list.getAdapter() != null && rows(list).getCount() == 2);
        assertEquals("张三", ((TextView) rows(list).getView(0, null, list).findViewById(R.id.mRequestItemName)).getText().toString());
        assertEquals("李四", ((TextView) rows(list).getView(1, null, list).findViewById(R.id.mRequestItemName)).getText().toString());
    }
}
