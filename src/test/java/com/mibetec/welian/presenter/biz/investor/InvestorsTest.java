/*
 * Robolectric tests drive the investor screens against a local API server started fresh for each
 * test. Users are seeded by signing them up and then editing their stored JSON records in place,
 * and one more user is logged in as the viewer. Each screen is built from the intent the previous
 * screen recorded as started, so no activity is really launched. Assertions poll with waitFor
 * until asynchronous loads reach the views, then check both the views and the server's tables,
 * which shows that a click reached the API and not only the UI.
 */
package com.mibetec.welian.presenter.biz.investor;

import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.findRecycler;
import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.layout;
import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.login;
import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.texts;
import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.ui.activity.investor.InvestorCardActivity;
import com.mibetec.welian.ui.activity.investor.InvestorDetailActivity;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;
import com.mibetec.welian.ui.fragment.investor.InvestorRecommendListFragment;
import com.mibetec.welian.ui.fragment.me.InvestCenterActivity;
import com.mibetec.welian.ui.fragment.project.InvestorRecommendActivity;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import apiserver.ApiServer;
import de.greenrobot.event.EventBus;

/** Investors: the recommended list, an investor's detail with a delivery's answer, and my investor card. */
@RunWith(RobolectricTestRunner.class)
public class InvestorsTest {
    /**
     * Each test gets its own server, so seeded users, auth rows and reports never carry over
     * between tests.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
    }

    @After
    public void tearDown() {
        // Stopping in @After also runs when an assertion fails, so a failed test does not leave
        // its server running into the next one.
        server.stop();
    }

    /** A user on the server, verified as investor or not. */
    private UserEntity investor(String mobile, String name, int auth) throws Exception {
        // The record is edited after sign-up and nothing is written back. The new name, company,
        // position and auth flag therefore reach later requests only through the JsonObject that
        // store.users returns.
        UserEntity user = ServerTestSupport.signUp(server, mobile);
        JsonObject json = server.store.users.get(user.uid);
        json.addProperty("name", name);
        json.addProperty("company", "星桥资本");
        json.addProperty("position", "合伙人");
        json.addProperty("investorauth", auth);
        return user;
    }

    @Test
    public void theRecommendedListOpensAnInvestorsDetail() throws Exception {
        // The two candidates differ only in the auth flag (1 versus 0). The body count of 1 below
        // therefore shows that the list keeps the first and drops the second.
        investor("13800000101", "王投资", 1);
        investor("13800000102", "李未认证", 0);
        // The viewer is a third account, so it is not one of the candidates.
        login(server, "13800000103", "创业者");

        InvestorRecommendActivity host = Robolectric.buildActivity(InvestorRecommendActivity.class).setup().get();
        // The fragment is taken as the first one the host attached. If the activity adds another
        // fragment ahead of it, this cast fails.
        final InvestorRecommendListFragment list = (InvestorRecommendListFragment)
                host.getSupportFragmentManager().getFragments().get(0);
        // waitFor polls because the list loads asynchronously. A body count of exactly 1 means
        // only one of the two seeded users arrived.
        waitFor(() -> list.getBodyCount() == 1);
        assertTrue(texts(layout(findRecycler(list.getView()))).contains("王投资"));

        // A null view is passed and only the item and position are used. The resulting intent is
        // read back from the host's shadow instead of being launched.
        list.onItemClick(null, list.getItem(0), 0);
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(InvestorDetailActivity.class.getName(), opened.getComponent().getClassName());

        // The detail activity is built from that same intent, so its extras carry the uid the list
        // item supplied.
        final InvestorDetailActivity detail = Robolectric.buildActivity(InvestorDetailActivity.class, opened).setup().get();
        // Waiting for the content to become visible orders the name and position checks after the
        // profile request has answered.
        waitFor(() -> detail.findViewById(R.id.investor_content).getVisibility() == View.VISIBLE);
        assertEquals("王投资", ((TextView) detail.findViewById(R.id.investor_name)).getText().toString());
        // The expected text joins the stored company and position with one space.
        assertEquals("星桥资本 合伙人", ((TextView) detail.findViewById(R.id.investor_position)).getText().toString());
    }

    @Test
    public void anInvestorAnswersADeliveryAndAnUnverifiedOneShowsOnlyANotice() throws Exception {
        UserEntity unverified = investor("13800000111", "李未认证", 0);
        UserEntity founder = investor("13800000112", "创业者", 1);
        login(server, "13800000113", "王投资");

        // A delivery waiting for the answer: ignore and accept are offered; accepting is kept.
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        // This overload takes two extra numbers beyond the uid, and they are passed as given. The
        // test then expects both the confirm and ignore buttons on the page it opens.
        InvestorDetailActivity.jumpToCurrentPage(from, founder.uid, 7, 3);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        final InvestorDetailActivity detail = Robolectric.buildActivity(InvestorDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.investor_confirm).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.investor_ignore).getVisibility());
        // The wait requires both the status text and its visibility, because one can change before
        // the other.
        detail.findViewById(R.id.investor_confirm).performClick();
        final TextView status = (TextView) detail.findViewById(R.id.investor_status);
        waitFor(() -> "已同意".equals(status.getText().toString()) && status.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.investor_confirm).getVisibility());
        // The investorauths row for the founder must hold status 2, which shows the confirm click
        // was sent to the server.
        assertEquals(2, server.store.find("investorauths", "uid", founder.uid).get("status").getAsInt());

        // An investor no longer verified shows the notice instead of the card.
        InvestorDetailActivity.jumpToCurrentPage(from, unverified.uid);
        // getNextStartedActivity consumes one recorded intent per call, so this returns the second
        // launch from the same source activity, not the first again.
        intent = Shadows.shadowOf(from).getNextStartedActivity();
        final InvestorDetailActivity other = Robolectric.buildActivity(InvestorDetailActivity.class, intent).setup().get();
        // The notice and the content are exclusive: once the notice is visible, the content must
        // be GONE.
        waitFor(() -> other.findViewById(R.id.investor_unverified).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, other.findViewById(R.id.investor_content).getVisibility());
    }

    @Test
    public void aReportNamesTheInvestorReported() throws Exception {
        UserEntity reported = investor("13800000141", "王投资", 1);
        login(server, "13800000142", "创业者");
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        InvestorDetailActivity.jumpToCurrentPage(from, reported.uid);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // The presenter is built around a real detail activity and given the intent by hand.
        // handleIntent sets the investor's uid, so reportInvestor can act without any click.
        InvestorDetailPagePresenter presenter = new InvestorDetailPagePresenter(
                Robolectric.buildActivity(InvestorDetailActivity.class, intent).setup().get());
        presenter.handleIntent(intent);
        // The reason text and the number 1 are passed as given. The server should then hold one
        // report whose id is the reported user's uid.
        presenter.reportInvestor("虚假信息", 1);
        // The report is sent asynchronously, so the test polls the table size before reading row
        // 0.
        waitFor(() -> server.store.table("reports").size() == 1);
        assertEquals(reported.uid, server.store.table("reports").get(0).get("id").getAsInt());
    }

    @Test
    public void myInvestorCardIsSubmittedAndItsPromoterSaved() throws Exception {
        // The returned entity's uid is used later to find this user's auth row.
        UserEntity me = login(server, "13800000121", "王投资");
        final ImInvestorActivity card = Robolectric.buildActivity(ImInvestorActivity.class).setup().get();
        final TextView submit = (TextView) card.findViewById(R.id.submitButton);
        // Waiting for investorInfo to be non-null orders the label check after the card's data has
        // loaded.
        waitFor(() -> card.investorInfo != null);
        assertEquals("提交认证", submit.getText().toString());

        // Posting the revise event on the default EventBus stands in for the editor screen. The
        // card must update both investorInfo.promoter and the text shown in its list.
        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(
                RevisePrivateInfoEventBusEntity.ReviseType.ReviseInvestorEnounce, "只投早期"));
        waitFor(() -> "只投早期".equals(card.investorInfo.promoter));
        assertTrue(texts(card.findViewById(R.id.listView)).contains("只投早期"));

        // Submitting must change the button label and store authstatus 2 on the server row for
        // this user.
        submit.performClick();
        waitFor(() -> "等待审核".equals(submit.getText().toString()));
        assertEquals(2, server.store.find("investorauths", "uid", me.uid).get("authstatus").getAsInt());
    }

    @Test
    public void theInvestCentreOpensMyInvestorCard() throws Exception {
        UserEntity me = login(server, "13800000131", "王投资");
        // The flag is set on the live record before the centre is built, so the centre's load sees
        // a verified investor.
        server.store.users.get(me.uid).addProperty("investorauth", 1);
        final InvestCenterActivity centre = Robolectric.buildActivity(InvestCenterActivity.class).setup().get();
        // A verified investor's centre offers the card.
        waitFor(() -> centre.findViewById(R.id.invest_center_card_entry).hasOnClickListeners());
        // Waiting until a click listener is attached avoids clicking the entry before the verified
        // data has wired it.
        centre.findViewById(R.id.invest_center_card_entry).performClick();
        Intent opened = Shadows.shadowOf(centre).getNextStartedActivity();
        assertEquals(InvestorCardActivity.class.getName(), opened.getComponent().getClassName());

        InvestorCardActivity card = Robolectric.buildActivity(InvestorCardActivity.class, opened).setup().get();
        assertEquals("王投资", ((TextView) card.findViewById(R.id.investor_card_name)).getText().toString());
        // The opened card must also set its action bar title, not only the name field.
        assertEquals("我的投资人名片", card.getSupportActionBar().getTitle().toString());
    }
}
