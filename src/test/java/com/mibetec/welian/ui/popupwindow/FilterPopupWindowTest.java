/*
 * Exercises the filter popup of ConditionSelectView in a bare CommonBaseActivity host. open()
 * calls showFilter and takes Robolectric's latest popup, so each open yields a fresh content view
 * that must be used before the next open. The test presses confirm or reset across five opens and
 * records each callback as "industryId/cityId", then checks the whole sequence at the end. The
 * order matters: the third open must come up on the choice the second one stored.
 */
package com.mibetec.welian.ui.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.common.BaseApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FilterEntity;
import com.mibetec.welian.ui.view.ConditionSelectView;

import java.util.ArrayList;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The condition bar's filter tab: its popup returns the chosen field and city, and reopens on them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterPopupWindowTest {

    public static class Host extends CommonBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Must come before super.onCreate so views inflated from then on get the selfui
            // theme's attributes.
            setTheme(org.jalvedex.R.style.selfui_theme);
            super.onCreate(savedInstanceState);
        }
    }

    private static FilterEntity filter(int id, String name) {
        FilterEntity entity = new FilterEntity();
        entity.id = id;
        entity.name = name;
        return entity;
    }

    /** Opens the bar's filter popup as the presenter does, with the fields and a new city list. */
    private static View open(ConditionSelectView bar, ArrayList<FilterEntity> filters) {
        // A new city list on every open. Cities are passed as null whenever filters are null, so
        // the last open has neither.
        ArrayList<CityEntity> cities = new ArrayList<>();
        cities.add(new CityEntity(10, "杭州"));
        bar.showFilter(filters == null ? null : cities, filters);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    @Test
    public void returnsTheChosenFilterAndCity() {
        // Set before the view is constructed, since the view code reads it.
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ConditionSelectView bar = new ConditionSelectView(host);
        host.setContentView(bar);
        // Wired as the project lists wire their filter tab.
        bar.setFilterLinearLayout(bar.fothLayout, bar.filterCheckBox);
        final ArrayList<String> results = new ArrayList<>();
        bar.setFilterClickListener((industryId, cityId) -> results.add(industryId + "/" + cityId));
        ArrayList<FilterEntity> filters = new ArrayList<>();
        filters.add(filter(1, "电商"));
        filters.add(filter(2, "教育"));

        // Nothing chosen yet: the first field and "不限" (put before the cities).
        View content = open(bar, filters);
        // Expected "1/-1": the first field, id 1, and 不限, which reports -1. The tab's checkbox is
        // unchecked once the choice is confirmed.
        content.findViewById(R.id.btn_confirm).performClick();
        assertFalse(bar.filterCheckBox.isChecked());
        // Another field and the city tapped.
        content = open(bar, filters);
        ((RadioGroup) content.findViewById(R.id.filter_group)).getChildAt(1).performClick();
        ((RadioGroup) content.findViewById(R.id.city_group)).getChildAt(1).performClick();
        content.findViewById(R.id.btn_confirm).performClick();
        // Reopened on the stored choice; reset goes back to the first option of each.
        content = open(bar, filters);
        // Confirming without a tap repeats the stored "2/10".
        content.findViewById(R.id.btn_confirm).performClick();
        content = open(bar, filters);
        // Reset goes back to the first field and 不限, giving "1/-1".
        content.findViewById(R.id.btn_reset).performClick();
        content.findViewById(R.id.btn_confirm).performClick();
        // Without any filter or city, the choice is "no restriction".
        open(bar, null).findViewById(R.id.btn_confirm).performClick();
        assertEquals("[1/-1, 2/10, 2/10, 1/-1, -1/-1]", results.toString());
        assertEquals(-1, bar.industryId);
    }
}
