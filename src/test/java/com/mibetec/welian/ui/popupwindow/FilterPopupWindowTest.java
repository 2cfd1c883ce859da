package com.mibetec.welian.ui.popupwindow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.RadioGroup;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FilterEntity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterPopupWindowTest {

    private static FilterEntity filter(int id, String name) {
        FilterEntity entity = new FilterEntity();
        entity.id = id;
        entity.name = name;
        return entity;
    }

    @Test
    public void returnsTheChosenFilterAndCity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterPopupWindow popup = new FilterPopupWindow(activity);
        ArrayList<FilterEntity> filters = new ArrayList<>();
        filters.add(filter(1, "电商"));
        filters.add(filter(2, "教育"));
        ArrayList<CityEntity> cities = new ArrayList<>();
        cities.add(new CityEntity(-1, "不限"));
        cities.add(new CityEntity(10, "杭州"));
        final ArrayList<String> results = new ArrayList<>();
        popup.setCities(cities).setFilters(filters).setSelected(2, 10).setOnSelectListener(new FilterPopupWindow.FilterSelectListener() {
            @Override
            public void onSelect(FilterEntity industry, CityEntity city) {
                results.add(industry.id + "/" + city.cityId);
            }

            @Override
            public void onReset() {
                results.add("reset");
            }
        });
        View content = popup.getContentView();
        View confirm = content.findViewById(R.id.btn_confirm);

        // Opens on the given choice.
        confirm.performClick();
        // Another filter tapped, the city kept.
        RadioGroup filterGroup = (RadioGroup) content.findViewById(R.id.filter_group);
        filterGroup.getChildAt(0).performClick();
        confirm.performClick();
        // Reset goes back to the first option of each.
        content.findViewById(R.id.btn_reset).performClick();
        confirm.performClick();
        // An id that is not in the lists opens on the first option.
        popup.setSelected(99, 99);
        confirm.performClick();
        assertEquals("[2/10, 1/10, reset, 1/-1, 1/-1]", results.toString());

        // Without any filter, the choice is "no restriction".
        popup.setFilters(null).setCities(null);
        confirm.performClick();
        assertEquals("-1/-1", results.get(results.size() - 1));
    }
}
