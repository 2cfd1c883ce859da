package com.mibetec.welian.ui.activity.chat;

import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.await;
import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.datasource.net.bean.model.ScreenConditionFilter;
import com.mibetec.welian.datasource.net.bean.resp.FilterOption;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.mibetec.welian.ui.activity.wallet.EventsTestSupport;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** The project inbox narrowed by a field picked on the screening page; reset shows all again. */
@RunWith(RobolectricTestRunner.class)
public class ScreeningFlowTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        UserEntity me = EventsTestSupport.login(server, "13900000300", "投资人甲");
        deliver(me.uid, "智能手环", 1, "智能硬件");
        deliver(me.uid, "企业协同", 2, "企业服务");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void deliver(int uid, String name, int fieldId, String field) {
        JsonObject industry = new JsonObject();
        industry.addProperty("id", fieldId);
        industry.addProperty("name", field);
        JsonArray industries = new JsonArray();
        industries.add(industry);
        JsonObject project = new JsonObject();
        project.addProperty("pid", fieldId);
        project.addProperty("name", name);
        project.add("industries", industries);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("investoruid", uid);
        delivery.add("project", project);
        server.store.insert("deliveries", "id", delivery);
    }

    private static ArrayList<ScreenCondition> fieldCondition() {
        ScreenCondition condition = new ScreenCondition();
        condition.id = 4;
        condition.type = 1;
        condition.title = "领域";
        condition.filter = new ScreenConditionFilter();
        condition.filter.type = 4;
        condition.options = new ArrayList<>();
        for (String[] o : new String[][]{{"1", "智能硬件"}, {"2", "企业服务"}}) {
            FilterOption option = new FilterOption();
            option.value = o[0];
            option.name = o[1];
            condition.options.add(option);
        }
        ArrayList<ScreenCondition> all = new ArrayList<>();
        all.add(condition);
        return all;
    }

    @Test
    public void aPickedFieldNarrowsTheInbox() throws Exception {
        ProjectInboxListActivity inbox = Robolectric.buildActivity(ProjectInboxListActivity.class).setup().get();
        await(() -> texts(inbox.getWindow().getDecorView()).contains("智能手环")
                && texts(inbox.getWindow().getDecorView()).contains("企业协同"));

        ScreenConditionInProjectInboxActivity screen = Robolectric.buildActivity(ScreenConditionInProjectInboxActivity.class,
                new android.content.Intent().putExtra("screenConditionInMessageResps", fieldCondition())).setup().get();
        await(() -> texts(screen.getWindow().getDecorView()).contains("企业服务"));
        findText(screen.getWindow().getDecorView(), "智能硬件").performClick();
        screen.findViewById(R.id.confirmButton).performClick();
        assertTrue(screen.isFinishing());
        await(() -> !texts(inbox.getWindow().getDecorView()).contains("企业协同"));
        assertTrue(texts(inbox.getWindow().getDecorView()).contains("智能手环"));

        ScreenConditionInProjectInboxActivity again = Robolectric.buildActivity(ScreenConditionInProjectInboxActivity.class,
                new android.content.Intent().putExtra("screenConditionInMessageResps", fieldCondition())).setup().get();
        again.findViewById(R.id.resetButton).performClick();
        await(() -> texts(inbox.getWindow().getDecorView()).contains("企业协同"));
        assertFalse(texts(inbox.getWindow().getDecorView()).isEmpty());
    }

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
