/*
 * Full-screen filter popup with two FlowRadioGroups that setFilters and setCities rebuild, one
 * RadioButton per entry with id index+1. The selected ids are stored apart from the buttons, so a
 * list set after setSelected still checks the matching option. confirm maps the checked button ids
 * back to entries and stores their ids; reset stores the first entries' ids. The owner calls the
 * setters and then shows the popup. The listener hears only through confirm or reset, and the
 * popup stays open after both.
 */
package com.mibetec.welian.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FilterEntity;
import com.mibetec.welian.ui.view.FlowRadioGroup;

import java.util.ArrayList;

/**
 * Filter popup with one choice among the filters and one among the cities. Confirm reports both
 * choices; reset goes back to the first option of each and reports it.
 */
public class FilterPopupWindow extends PopupWindow {
    /**
     * The bar checkbox bound to this popup by its owner.
     */
    public CheckBox checkBox;

    private Context context;
    private FlowRadioGroup filterGroup;
    private FlowRadioGroup cityGroup;
    /**
     * Never null: the setters replace a null list with an empty one, so the index helpers loop
     * without checks.
     */
    private ArrayList<FilterEntity> filters = new ArrayList<>();
    private ArrayList<CityEntity> cities = new ArrayList<>();
    /**
     * -1 until setSelected, confirm or reset runs; an id that matches no entry makes check fall
     * back to the first option.
     */
    private int selectedFilterId = -1;
    private int selectedCityId = -1;
    private FilterSelectListener listener;

    public FilterPopupWindow(Context context) {
        super(context);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_filter, null);
        filterGroup = (FlowRadioGroup) rootView.findViewById(R.id.filter_group);
        cityGroup = (FlowRadioGroup) rootView.findViewById(R.id.city_group);
        // A tap on view_background dismisses without reporting a choice.
        rootView.findViewById(R.id.view_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * A null list shows no cities.
     */
    public FilterPopupWindow setCities(ArrayList<CityEntity> cities) {
        // The list is kept by reference and the buttons are rebuilt from scratch. The stored city
        // id is then checked again, so setSelected(5, 12) called before the cities arrive still
        // checks city 12 once they do.
        this.cities = cities == null ? new ArrayList<CityEntity>() : cities;
        cityGroup.removeAllViews();
        for (int i = 0; i < this.cities.size(); i++) {
            cityGroup.addView(createOption(i, this.cities.get(i).name));
        }
        check(cityGroup, indexOfCity(selectedCityId));
        return this;
    }

    /**
     * A null list shows no filters.
     */
    public FilterPopupWindow setFilters(ArrayList<FilterEntity> filters) {
        // Same rebuild as setCities, applied to the filter group with the stored filter id.
        this.filters = filters == null ? new ArrayList<FilterEntity>() : filters;
        filterGroup.removeAllViews();
        for (int i = 0; i < this.filters.size(); i++) {
            filterGroup.addView(createOption(i, this.filters.get(i).name));
        }
        check(filterGroup, indexOfFilter(selectedFilterId));
        return this;
    }

    /**
     * Checks the filter and the city with these ids; an id not in the lists checks the first
     * option.
     */
    public FilterPopupWindow setSelected(int filterId, int cityId) {
        // Ids are stored first so that a later setFilters or setCities checks them again.
        selectedFilterId = filterId;
        selectedCityId = cityId;
        check(filterGroup, indexOfFilter(filterId));
        check(cityGroup, indexOfCity(cityId));
        return this;
    }

    public void setOnSelectListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    private RadioButton createOption(int index, String text) {
        RadioButton button = new RadioButton(context);
        // Ids start at 1, as 0 and -1 mean no id to a RadioGroup.
        button.setId(index + 1);
        button.setText(text);
        return button;
    }

    /**
     * Does nothing on an empty group. Otherwise index -1 checks button id 1, the first option, and
     * index 2 checks id 3.
     */
    private void check(FlowRadioGroup group, int index) {
        if (group.getChildCount() == 0) {
            return;
        }
        group.check((index < 0 ? 0 : index) + 1);
    }

    /**
     * Returns the position of the first filter with this id, or -1 when none matches or the list
     * is empty.
     */
    private int indexOfFilter(int id) {
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search on cities, by cityId.
     */
    private int indexOfCity(int id) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).cityId == id) {
                return i;
            }
        }
        return -1;
    }

    private void confirm() {
        // With nothing checked, getCheckedRadioButtonId gives -1 and the index becomes -2, which
        // the range test below turns into the placeholder; id 3 gives index 2.
        int filterIndex = filterGroup.getCheckedRadioButtonId() - 1;
        int cityIndex = cityGroup.getCheckedRadioButtonId() - 1;
        FilterEntity filter = filterIndex >= 0 && filterIndex < filters.size() ? filters.get(filterIndex) : unlimitedFilter();
        // Out-of-range indexes yield a new entry with id -1, so the listener always receives
        // non-null values.
        CityEntity city = cityIndex >= 0 && cityIndex < cities.size() ? cities.get(cityIndex) : new CityEntity(-1, "不限");
        // The reported ids become the stored selection, so a later list rebuild checks them again.
        selectedFilterId = filter.id;
        selectedCityId = city.cityId;
        if (listener != null) {
            listener.onSelect(filter, city);
        }
    }

    private void reset() {
        // Stores the first entries' ids, or -1 for an empty list, then checks index 0 of each
        // group; onReset receives no entities.
        selectedFilterId = filters.isEmpty() ? -1 : filters.get(0).id;
        selectedCityId = cities.isEmpty() ? -1 : cities.get(0).cityId;
        check(filterGroup, 0);
        check(cityGroup, 0);
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Builds a new placeholder on each call, with id -1 like the city fallback in confirm.
     */
    private static FilterEntity unlimitedFilter() {
        FilterEntity entity = new FilterEntity();
        entity.id = -1;
        entity.name = "不限";
        return entity;
    }

    public interface FilterSelectListener {
        void onSelect(FilterEntity industry, CityEntity city);

        void onReset();
    }
}
