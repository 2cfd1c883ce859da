/*
 * Checks investor-feedback filtering against a local ApiServer. setUp signs in and stores two
 * feedback rows of different types; the list screen shows both, and the screening screen opened
 * from its filter header narrows or resets them. A second test drives
 * ScreenConditionInMessageAdapter directly, binding one holder to two range conditions to check
 * where typed input lands. openScreening and findText are the view helpers that these flows rely
 * on.
 */
package com.mibetec.welian.ui.activity.chat;

import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.await;
import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.nextStarted;
import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.ui.activity.wallet.EventsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** The investors' feedback narrowed to the kind picked on the screening page; reset shows all again. */
@RunWith(RobolectricTestRunner.class)
public class ScreeningFlowTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        EventsTestSupport.login(server, "13900000300", "创业者甲");
        feedback(2, "感兴趣", "约个时间聊聊");
        feedback(3, "不合适", "阶段太早");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores one feedback row. type and typename give the kind that the screening page lists, and
     * data is a nested JSON object turned into a string, holding the title the list shows.
     */
    private void feedback(int type, String kind, String title) {
        JsonObject data = new JsonObject();
        data.addProperty("title", title);
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("typename", kind);
        item.addProperty("data", data.toString());
        server.store.insert("bpfeedbacks", "id", item);
    }

    @Test
    public void aPickedKindNarrowsTheFeedback() throws Exception {
        InvestorFeedbackListActivity list = Robolectric.buildActivity(InvestorFeedbackListActivity.class).setup().get();
        View shown = list.getWindow().getDecorView();
        // Both titles are awaited first, so any later absence comes from filtering, not from slow
        // loading.
        await(() -> texts(shown).contains("约个时间聊聊") && texts(shown).contains("阶段太早"));

        ScreenConditionInInvestorFeedbackActivity screen = openScreening(list);
        // Waiting for the second kind's name shows the conditions have loaded before a kind is
        // picked.
        await(() -> texts(screen.getWindow().getDecorView()).contains("不合适"));
        // Clicks the view whose whole text is the first kind's name.
        findText(screen.getWindow().getDecorView(), "感兴趣").performClick();
        screen.findViewById(R.id.confirmButton).performClick();
        // Confirm closes the screening screen at once, without waiting on the server.
        assertTrue(screen.isFinishing());
        // shown is the list's original decor view, so its changed text proves that the existing
        // list was refreshed.
        await(() -> !texts(shown).contains("阶段太早") && texts(shown).contains("约个时间聊聊"));

        // The reset button on a new screening screen brings both rows back.
        openScreening(list).findViewById(R.id.resetButton).performClick();
        await(() -> texts(shown).contains("阶段太早") && texts(shown).contains("约个时间聊聊"));
    }

    /** A range condition that comes without a filter binds; a row rebound to another range writes only there. */
    @Test
    public void aRangeWithoutAFilterBindsAndEditsOnlyTheShownOne() throws Exception {
        // EventsFlowTest's Host only serves as the activity the adapter needs.
        com.mibetec.welian.ui.activity.activities.EventsFlowTest.Host host =
                Robolectric.buildActivity(com.mibetec.welian.ui.activity.activities.EventsFlowTest.Host.class).setup().get();
        com.mibetec.welian.ui.adapter.chat.ScreenConditionInMessageAdapter adapter =
                new com.mibetec.welian.ui.adapter.chat.ScreenConditionInMessageAdapter(host);
        java.util.ArrayList<com.mibetec.welian.datasource.net.bean.resp.ScreenCondition> conditions = new java.util.ArrayList<>();
        conditions.add(range("融资金额"));
        conditions.add(range("估值"));
        // Neither condition has a filter set, yet the asserts below read filter.range on both, so
        // binding must have created one for each.
        adapter.setData(conditions);
        com.mibetec.welian.ui.adapter.chat.ScreenConditionInMessageAdapter.ScreenConditionRangeHolder holder =
                (com.mibetec.welian.ui.adapter.chat.ScreenConditionInMessageAdapter.ScreenConditionRangeHolder)
                        adapter.onCreateViewHolder(new android.widget.FrameLayout(host), 3);
        adapter.bindItem(holder, 0);
        // Rebinding the same holder to row 1, as a recycled row would be, means typed text must
        // reach only row 1's range.
        adapter.bindItem(holder, 1);
        holder.minValueInput.setText("5");
        // Row 0 keeps a null min even though the holder was bound to it first.
        assertTrue(conditions.get(0).filter.range.min == null);
        assertTrue(conditions.get(1).filter.range.min == 5);
    }

    private static com.mibetec.welian.datasource.net.bean.resp.ScreenCondition range(String title) {
        com.mibetec.welian.datasource.net.bean.resp.ScreenCondition condition = new com.mibetec.welian.datasource.net.bean.resp.ScreenCondition();
        // Type 3 marks a range condition, matching the view type used above; filter is left unset.
        condition.type = 3;
        condition.title = title;
        condition.options = new java.util.ArrayList<>();
        // Each option uses its name as its value.
        for (String name : new String[]{"人民币", "美元"}) {
            com.mibetec.welian.datasource.net.bean.resp.FilterOption option = new com.mibetec.welian.datasource.net.bean.resp.FilterOption();
            option.name = name;
            option.value = name;
            condition.options.add(option);
        }
        return condition;
    }

    /** The filter header of the list asks for the conditions and opens the screening page. */
    private static ScreenConditionInInvestorFeedbackActivity openScreening(InvestorFeedbackListActivity list) throws Exception {
        // The list's fragment is found by the tag fragment, and its filterTextView starts the
        // screening screen.
        list.getSupportFragmentManager().findFragmentByTag("fragment").getView().findViewById(R.id.filterTextView).performClick();
        // A one-slot array lets the lambda store the intent, since a lambda cannot assign a local
        // variable.
        Intent[] started = new Intent[1];
        // The wait ends once nextStarted gives a non-null intent.
        await(() -> (started[0] = nextStarted(list)) != null);
        return Robolectric.buildActivity(ScreenConditionInInvestorFeedbackActivity.class, started[0]).setup().get();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text; returns null if
     * there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
