/*
 * A bar of checkbox tabs (city, time, field, filter, plus stage and news tabs that callers bind)
 * where each tab opens a drop-down popup anchored just below the bar. Each set...LinearLayout
 * method binds a layout and checkbox to one popup. Clicking a closed tab checks it, asks
 * ConditionSelectPresenter to load that tab's data, unchecks the other tabs and closes the other
 * popups. The public show... methods take the loaded items, fill the matching popup, show it and
 * set its select handler. On a pick, the handler passes the choice to the caller's listener,
 * writes the label onto the tab's checkbox and closes the popup; the popup's dismiss listener
 * keeps the checkbox unchecked.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FilterEntity;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.presenter.biz.ConditionSelectPresenter;
import com.mibetec.welian.ui.popupwindow.ConditionSelectPopupWindow;
import com.mibetec.welian.ui.popupwindow.FilterPopupWindow;
import com.mibetec.welian.ui.popupwindow.IndustryPopupWindow;

import java.util.ArrayList;

/**
 * 条件选择view
 */

public class ConditionSelectView extends LinearLayout {
    public ConditionSelectView(Context context) {
        super(context);
        init();
    }

    public ConditionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConditionSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Found by id in init(). These four are the only tabs setOtherCheckBoxFalse clears, so a stage
     * or news checkbox passed in from elsewhere is not unchecked when another tab opens.
     */
    public CheckBox cityCheckBox,
            timeCheckBox,
            fieldCheckBox,
            filterCheckBox;

    /**
     * Tab containers from the same inflated layout; fothLayout can be hidden through
     * setFothLinearLayoutGone().
     */
    public View cityLayout,
            timeLayout,
            fieldLayout,
            fothLayout;

    /**
     * One popup per tab, all built in init(). The show... select handlers write labels through
     * popup.checkBox, and the matching set...LinearLayout method is what assigns that field.
     */
    private ConditionSelectPopupWindow cityPopup;
    private IndustryPopupWindow industryPopup;
    private ConditionSelectPopupWindow timePopup;
    private ConditionSelectPopupWindow stagePopup;
    private ConditionSelectPopupWindow newsPopup;
    private FilterPopupWindow filterPopup;
    private ConditionSelectPresenter presenter;

    /**
     * Labels restored when a "no limit" entry is picked; setStageLinearLayout and
     * setFieldLinearLayout replace them with the text they are given.
     */
    private String stageText = "轮次";
    private String fieldText = "领域";
    /**
     * The last filter choice, or -1 before one is made. showFilterPopup passes both ids to
     * setSelected, so the filter popup opens with the previous choice marked. They change only
     * when filterClickListener is set at the time of the pick.
     */
    public int cityId = -1;
    public int industryId = -1;


    /**
     * The four pair listeners are called without a null check in the show... handlers, so the
     * matching setter has to run before the user can pick from that list. The filter and industry
     * listeners are checked for null.
     */
    private PairSelectListener cityItemClick;
    private PairSelectListener timeItemClick;
    private PairSelectListener financingItemClick;
    private PairSelectListener newsItemClick;
    private FilterClickListener filterClickListener;
    private IndustryView.IndustryClickListener industryItemClick;

    /**
     * Builds every popup first, then inflates the layout into this view and looks up the tabs, and
     * creates the presenter last with this view as its target.
     */
    private void init() {
        cityPopup = new ConditionSelectPopupWindow(getContext());
        industryPopup = new IndustryPopupWindow(getContext());
        timePopup = new ConditionSelectPopupWindow(getContext());
        stagePopup = new ConditionSelectPopupWindow(getContext());
        newsPopup = new ConditionSelectPopupWindow(getContext());
        filterPopup = new FilterPopupWindow(getContext());
        // Passing this as the root attaches the inflated views as children, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_condition_select, this);

        cityCheckBox = (CheckBox) findViewById(R.id.ck_city);
        timeCheckBox = (CheckBox) findViewById(R.id.ck_time);
        fieldCheckBox = (CheckBox) findViewById(R.id.ck_field);
        filterCheckBox = (CheckBox) findViewById(R.id.ck_filter);

        cityLayout = findViewById(R.id.cityLayout);
        timeLayout = findViewById(R.id.timeLayout);
        fieldLayout = findViewById(R.id.fieldLayout);
        fothLayout = findViewById(R.id.fothLayout);

        presenter = new ConditionSelectPresenter(this);
    }

    /**
     * Compares by reference. Any of the four tabs other than cb is unchecked; if cb is none of
     * them, all four are unchecked.
     */
    private void setOtherCheckBoxFalse(CheckBox cb) {
        if (cityCheckBox != cb)
            cityCheckBox.setChecked(false);
        if (timeCheckBox != cb)
            timeCheckBox.setChecked(false);
        if (fieldCheckBox != cb)
            fieldCheckBox.setChecked(false);
        if (filterCheckBox != cb)
            filterCheckBox.setChecked(false);
    }

    /**
     * Dismisses only a popup that is showing, so each click handler can call it for every other
     * tab whether or not that tab is open.
     */
    private void setPopDismiss(PopupWindow popup) {
        if (popup != null && popup.isShowing())
            popup.dismiss();
    }


    /**
     * Shows the stage list. A pick goes to the financing-round listener first. Then the tab is
     * unchecked and relabelled: key -1 restores stageText, and any other key shows the item's
     * text, so (5, "Seed") makes the tab read "Seed".
     */
    public void showStages(ArrayList<Pair<Integer, String>> items) {
        showPopup(stagePopup, items, new PairSelectListener() {
            @Override
            public void onSelect(Pair<Integer, String> pair) {
                financingItemClick.onSelect(pair);
                stagePopup.checkBox.setChecked(false);
                if (pair.first.equals(-1))
                    stagePopup.checkBox.setText(stageText);
                else
                    stagePopup.checkBox.setText(pair.second);
                // The popup's dismiss listener unchecks the same checkbox again, so the two steps
                // agree whichever runs last.
                setPopDismiss(stagePopup);
            }
        });
    }


    /**
     * Same flow as showStages, sent to the time listener; key -1 restores the R.string.time text.
     */
    public void showTimes(ArrayList<Pair<Integer, String>> items) {
        showPopup(timePopup, items, new PairSelectListener() {
            @Override
            public void onSelect(Pair<Integer, String> pair) {
                timeItemClick.onSelect(pair);
                timePopup.checkBox.setChecked(false);
                if (pair.first.equals(-1))
                    timePopup.checkBox.setText(getResources().getString(R.string.time));
                else
                    timePopup.checkBox.setText(pair.second);
                setPopDismiss(timePopup);
            }
        });
    }

    /**
     * Same flow, sent to the city listener; key -1 shows the R.string.bu_xian text.
     */
    public void showCities(ArrayList<Pair<Integer, String>> items) {
        showPopup(cityPopup, items, new PairSelectListener() {
            @Override
            public void onSelect(Pair<Integer, String> pair) {
                cityItemClick.onSelect(pair);
                cityPopup.checkBox.setChecked(false);
                if (pair.first.equals(-1))
                    cityPopup.checkBox.setText(getResources().getString(R.string.bu_xian));
                else
                    cityPopup.checkBox.setText(pair.second);
                setPopDismiss(cityPopup);
            }
        });
    }

    /**
     * Puts a "不限" city with id -1 at the front so the filter popup offers it first. The entry goes
     * into the list passed in, so each call on the same list adds one more entry there. A null
     * list becomes a new list holding only this entry.
     */
    public void showFilter(ArrayList<CityEntity> cities, ArrayList<FilterEntity> filters) {
        CityEntity entity = new CityEntity();
        entity.cityId = -1;
        entity.name = "不限";
        if (cities == null)
            cities = new ArrayList<>();
        cities.add(0, entity);
        showFilterPopup(filterPopup, cities, filters, new FilterPopupWindow.FilterSelectListener() {
            @Override
            public void onSelect(FilterEntity industry, CityEntity city) {
                filterPopup.checkBox.setChecked(false);
                if (filterClickListener != null) {
                    // The chosen ids are reported, then stored so the next showFilterPopup marks
                    // them as selected.
                    filterClickListener.onFilterSelected(industry.id, city.cityId);
                    industryId = industry.id;
                    cityId = city.cityId;
                }
                // The dismiss listener set in setFilterLinearLayout also unchecks the bound
                // checkbox when this runs.
                filterPopup.dismiss();
            }

            @Override
            public void onReset() {

            }
        });
    }

    /**
     * Same flow as the other pair lists, sent to the news listener, except that no key is special:
     * the tab always shows the picked item's text.
     */
    public void showNews(ArrayList<Pair<Integer, String>> items) {
        showPopup(newsPopup, items, new PairSelectListener() {
            @Override
            public void onSelect(Pair<Integer, String> pair) {
                newsItemClick.onSelect(pair);
                newsPopup.checkBox.setChecked(false);
                newsPopup.checkBox.setText(pair.second);
                setPopDismiss(newsPopup);
            }
        });
    }

    /**
     * Items are given to the popup only while it holds none, so later calls keep the first
     * non-empty list. The click handler is set again on every call.
     */
    public void showIndustries(ArrayList<IndustryEntity> industryEntities) {
        if (industryPopup.getIndustries() == null || industryPopup.getIndustries().size() == 0) {
            industryPopup.setItems(industryEntities);
        }
        industryPopup.setOnIndustryClickListener(new IndustryView.IndustryClickListener() {

            @Override
            public void onIndustrySelected(ArrayList<IndustryEntity> industries, IndustryEntity industry) {
                industryPopup.checkBox.setChecked(false);
                // A first selected entry with industryId -1 means "no limit", so the tab goes back
                // to fieldText. Otherwise the tab shows the clicked industry's name, or the first
                // selected one's when industry is null. The name is cut to four characters:
                // "Logistics" becomes "Logi".
                if (industries != null && industries.size() > 0 && industries.get(0).industryId == -1)
                    industryPopup.checkBox.setText(fieldText);
                else {
                    if (industry != null) {
                        industryPopup.checkBox.setText(industry.name.length() > 4 ? industry.name.substring(0, 4) : industry.name);
                    } else {
                        industryPopup.checkBox.setText(industries.get(0).name.length() > 4 ? industries.get(0).name.substring(0, 4) : industries.get(0).name);
                    }
                }
                // The popup closes before the caller's listener runs, so the listener sees the tab
                // already closed and relabelled.
                setPopDismiss(industryPopup);
                if (industryItemClick != null)
                    industryItemClick.onIndustrySelected(industries, industry);
            }
        });
        industryPopup.showAsDropDown(this, 0, 0);
    }

    /**
     * Shared by all the pair lists: it sets the items, shows the popup right below this bar with
     * zero offset, and replaces any earlier select listener.
     */
    public void showPopup(ConditionSelectPopupWindow popupWindow, ArrayList<Pair<Integer, String>> items, PairSelectListener listener) {
        popupWindow.setItems(items);
        popupWindow.showAsDropDown(this, 0, 0);
        popupWindow.setOnSelectListener(listener);
    }

    /**
     * The setters chain on the popup. setSelected gets the stored industryId and cityId, which
     * stay -1 until the first filter pick.
     */
    public void showFilterPopup(FilterPopupWindow popupWindow, ArrayList<CityEntity> cities, ArrayList<FilterEntity> filters, FilterPopupWindow.FilterSelectListener listener) {
        popupWindow.setCities(cities).setFilters(filters).setSelected(industryId, cityId).setOnSelectListener(listener);
        popupWindow.showAsDropDown(this, 0, 0);
    }

    public void setCityItemClick(PairSelectListener cityItemClick) {
        this.cityItemClick = cityItemClick;
    }

    public void setTimeItemClick(PairSelectListener timeItemClick) {
        this.timeItemClick = timeItemClick;
    }

    /**
     * Despite its name, this setter supplies the listener that showStages calls.
     */
    public void setFinancingRoundClick(PairSelectListener financingItemClick) {
        this.financingItemClick = financingItemClick;
    }

    public void setNewsItemClick(PairSelectListener newsItemClick) {
        this.newsItemClick = newsItemClick;
    }

    public void setFilterClickListener(FilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    public void setIndustryItemClick(IndustryView.IndustryClickListener industryItemClick) {
        this.industryItemClick = industryItemClick;
    }

    /**
     * Binds the city tab with the R.string.bu_xian text as its first label.
     */
    public void setCityLinearLayout(View linearLayout, final CheckBox checkBox) {
        setCityLinearLayout(getResources().getString(R.string.bu_xian), linearLayout, checkBox);
    }

    /**
     * Binds the city tab. A click on an open tab closes it. A click on a closed tab checks it,
     * calls presenter.loadCities(), unchecks the other tabs and closes every other popup. The dismiss
     * listener keeps the checkbox unchecked whenever the popup closes by any route. Calling this
     * again rebinds cityPopup to the new checkbox.
     */
    public void setCityLinearLayout(String cityText, View linearLayout, final CheckBox checkBox) {
        checkBox.setText(cityText);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    setPopDismiss(cityPopup);
                } else {
                    checkBox.setChecked(true);
                    presenter.loadCities();
                    setOtherCheckBoxFalse(checkBox);
                    // The city popup is left out of this list because it is not shown here;
                    // showCities shows it once the items arrive.
                    setPopDismiss(industryPopup);
                    setPopDismiss(timePopup);
                    setPopDismiss(stagePopup);
                    setPopDismiss(newsPopup);
                    setPopDismiss(filterPopup);
                }
            }
        });
        cityPopup.checkBox = checkBox;
        cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkBox.setChecked(false);
            }
        });
    }

    /**
     * Binds the time tab with the R.string.time text as its first label.
     */
    public void setTimeLinearLayout(View linearLayout, final CheckBox checkBox) {
        setTimeLinearLayout(getResources().getString(R.string.time), linearLayout, checkBox);
    }

    /**
     * Same toggle pattern as the city tab, but opening calls presenter.loadTimes().
     */
    public void setTimeLinearLayout(String cityText, View linearLayout, final CheckBox checkBox) {
        checkBox.setText(cityText);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    setPopDismiss(timePopup);
                } else {
                    checkBox.setChecked(true);
                    presenter.loadTimes();
                    setOtherCheckBoxFalse(checkBox);
                    setPopDismiss(industryPopup);
                    setPopDismiss(cityPopup);
                    setPopDismiss(stagePopup);
                    setPopDismiss(newsPopup);
                    setPopDismiss(filterPopup);
                }
            }
        });
        timePopup.checkBox = checkBox;
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkBox.setChecked(false);
            }
        });
    }

    /**
     * Binds the field tab with the R.string.lin_yu text, which also becomes fieldText.
     */
    public void setFieldLinearLayout(View linearLayout, final CheckBox checkBox) {
        setFieldLinearLayout(getResources().getString(R.string.lin_yu), linearLayout, checkBox);
    }

    /**
     * Stores the label as fieldText so the industry handler can restore it after a "no limit"
     * pick. Clicks follow the same toggle as the city tab, but opening calls
     * presenter.loadIndustries().
     */
    public void setFieldLinearLayout(String field, View linearLayout, final CheckBox checkBox) {
        this.fieldText = field;
        checkBox.setText(field);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    setPopDismiss(industryPopup);
                } else {
                    checkBox.setChecked(true);
                    presenter.loadIndustries();
                    setOtherCheckBoxFalse(checkBox);
                    setPopDismiss(cityPopup);
                    setPopDismiss(timePopup);
                    setPopDismiss(stagePopup);
                    setPopDismiss(newsPopup);
                    setPopDismiss(filterPopup);
                }
            }
        });
        industryPopup.checkBox = checkBox;
        industryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkBox.setChecked(false);
            }
        });
    }

    /**
     * Same toggle pattern. Opening calls presenter.loadFilter() and closes the other popups. This tab
     * shows the filter_selector drawable at its right.
     */
    public void setFilterLinearLayout(View linearLayout, final CheckBox checkBox) {
        checkBox.setText(getResources().getString(R.string.shai_xuan));
        checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.filter_selector), null);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    setPopDismiss(filterPopup);
                } else {
                    checkBox.setChecked(true);
                    presenter.loadFilter();
                    setOtherCheckBoxFalse(checkBox);
                    setPopDismiss(cityPopup);
                    setPopDismiss(timePopup);
                    setPopDismiss(stagePopup);
                    setPopDismiss(newsPopup);
                    setPopDismiss(industryPopup);
                }
            }
        });
        filterPopup.checkBox = checkBox;
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkBox.setChecked(false);
            }
        });
    }

    /**
     * Binds a stage tab with the R.string.lun_ci text.
     */
    public void setStageLinearLayout(final int stage, View linearLayout, final CheckBox checkBox) {
        setStageLinearLayout(stage, getResources().getString(R.string.lun_ci), linearLayout, checkBox);
    }

    /**
     * The label becomes stageText for showStages to restore. The stage value is captured and
     * passed unchanged to presenter.loadStages on each open.
     */
    public void setStageLinearLayout(final int stage, String text, View linearLayout, final CheckBox checkBox) {
        stageText = text;
        checkBox.setText(text);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    // Here the popup is dismissed before the box is unchecked; the dismiss
                    // listener unchecks it as well, so the end state is the same as in the other
                    // tabs.
                    setPopDismiss(stagePopup);
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                    presenter.loadStages(stage);
                    setOtherCheckBoxFalse(checkBox);
                    setPopDismiss(industryPopup);
                    setPopDismiss(timePopup);
                    setPopDismiss(cityPopup);
                    setPopDismiss(newsPopup);
                    setPopDismiss(filterPopup);
                }
            }
        });
        stagePopup.checkBox = checkBox;
        stagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkBox.setChecked(false);
            }
        });
    }

    /**
     * Besides the usual toggle, this presets the news popup's selected item: newsType 2 gives (3,
     * R.string.holo text) and 1 gives (4, R.string.man_quan text). Any other value leaves
     * selectedItem as it was.
     */
    public void setNewLinearLayout(final int newsType, String text, View linearLayout, final CheckBox checkBox) {
        checkBox.setText(text);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkBox.isChecked()) {
                    setPopDismiss(newsPopup);
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                    presenter.loadNews(newsType);
                    setOtherCheckBoxFalse(checkBox);
                    setPopDismiss(industryPopup);
                    setPopDismiss(timePopup);
                    setPopDismiss(cityPopup);
                    setPopDismiss(stagePopup);
                    setPopDismiss(filterPopup);
                }
            }
        });
        if (newsType == 2) {
            newsPopup.selectedItem = new Pair<>(3, getResources().getString(R.string.holo));
        } else if (newsType == 1) {
            newsPopup.selectedItem = new Pair<>(4, getResources().getString(R.string.man_quan));
        }
        newsPopup.checkBox = checkBox;
        newsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkBox.setChecked(false);
            }
        });
    }

    /**
     * Picks the label from newsType: 2 gives R.string.holo, 1 gives R.string.man_quan, and any
     * other value gives an empty label.
     */
    public void setNewLinearLayout(int newsType, View linearLayout, final CheckBox checkBox) {
        String text = "";
        if (newsType == 2) {
            text = getResources().getString(R.string.holo);
        } else if (newsType == 1) {
            text = getResources().getString(R.string.man_quan);
        }
        setNewLinearLayout(newsType, text, linearLayout, checkBox);
    }

    /**
     * GONE rather than INVISIBLE, so the bar lays out as if that tab were absent.
     */
    public void setFothLinearLayoutGone() {
        fothLayout.setVisibility(View.GONE);
    }

    /**
     * Receives the picked filter's id and city id; the city id is -1 when the prepended "不限" entry
     * is picked.
     */
    public interface FilterClickListener {
        public void onFilterSelected(int industryId, int cityId);
    }

    public interface PairSelectListener {
        void onSelect(Pair<Integer, String> selectedItem);
    }
}
