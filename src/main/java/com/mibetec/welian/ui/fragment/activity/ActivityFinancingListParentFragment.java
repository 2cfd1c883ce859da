/*
 * Hosts the financing activity list under a bar with sort and area filters. createContentView
 * inflates the bar, places an ActivityFinancingListFragment in the container and starts location
 * lookup. Filter choices then reach the child's FinancingActivityPresenter through getPresenter.
 * The located city is kept in currentCity and shown as the header of the area popup, and the city
 * list is fetched again on each area tap before the popup opens. Both popups are built on first
 * use and then reused, and each one restores its label when dismissed.
 */
package com.mibetec.welian.ui.fragment.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.resp.CityListResp;
import com.mibetec.welian.presenter.biz.activity.FinancingActivityPresenter;
import com.mibetec.welian.statistics.youmeng.ActivityCalculate;
import com.mibetec.welian.ui.popupwindow.AreaListViewPopupWindow;

import java.util.ArrayList;

import org.jalvedex.R;
import org.jalvedex.selfui.pager.BasePager;
import org.jalvedex.selfui.window.SelectListPopupWindow;
import org.map.APPLocation;
import org.map.MapUtils;

public class ActivityFinancingListParentFragment extends BasePager implements View.OnClickListener {

    private TextView sortText;
    private TextView areaText;
    private LinearLayout sortLayout;
    private LinearLayout areaLayout;
    private SelectListPopupWindow sortPopup;
    private AreaListViewPopupWindow areaPopup;

    // 当前城市
    private CityEntity currentCity = new CityEntity(-1, "");
    /**
     * Reused across loads: it is cleared and refilled from each CityListResp before the popup is
     * shown.
     */
    private ArrayList<CityEntity> cityList = new ArrayList<>();

    protected void initViews(View view) {
        sortText = (TextView) view.findViewById(R.id.filter_sort_tv);
        areaText = (TextView) view.findViewById(R.id.filter_area_tv);
        sortLayout = (LinearLayout) view.findViewById(R.id.filter_sort_layout);
        areaLayout = (LinearLayout) view.findViewById(R.id.filter_area_layout);

        sortLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
    }

    /**
     * Static, so all instances share it, and each createContentView run overwrites it with the
     * newest child. getPresenter and refreshList both read it.
     */
    private static ActivityFinancingListFragment financingFragment;

    public static ActivityFinancingListParentFragment newInstance() {
        return new ActivityFinancingListParentFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's own layout params from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_activity_financing_parent, null);
        initViews(view);

        // commitAllowingStateLoss lets the swap go through after state has been saved, and the
        // transaction is lost if that state is later restored. The new child is stored in
        // financingFragment in the same expression.
        getChildFragmentManager().beginTransaction().replace(net.sourceforge.zbar.android.CameraTest.R.id.container, financingFragment = new ActivityFinancingListFragment()).commitAllowingStateLoss();
        initListeners();
        return view;
    }

    /**
     * Only hides the child's empty view and does not reload data. It does nothing before the child
     * exists.
     */
    public void refreshList() {
        if (financingFragment != null)
            financingFragment.hideEmptyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_sort_layout:
                showSortPopup();
                break;
            case R.id.filter_area_layout:
                loadCityList();
                break;
        }
    }

    public void initListeners() {
        MapUtils.start(new APPLocation.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

            }

            @Override
            public void onLocated(boolean isSuccess, String district, int cityCode) {
                // Writes into the existing currentCity object instead of replacing it, so a later
                // showAreaPopup call sees the located name and id.
                currentCity.name = district;
                currentCity.cityId = cityCode;
                setCurrentCity(currentCity);

            }

            @Override
            public void onLocationFailed() {

            }
        });
    }

    /**
     * 显示筛选的PopupWindow
     */
    public void showSortPopup() {
        // Built once: there are three fixed options, id 0 is preselected, and the chosen id is
        // passed on as the presenter's sort type.
        if (sortPopup == null) {
            sortPopup = new SelectListPopupWindow(baseActivity);

            ArrayList<SelectListPopupWindow.SelectItem> itemList = new ArrayList<>();
            itemList.add(new SelectListPopupWindow.SelectItem(0, "推荐排序", true));
            itemList.add(new SelectListPopupWindow.SelectItem(1, "最新活动"));
            itemList.add(new SelectListPopupWindow.SelectItem(2, "最热活动"));
            sortPopup.setItems(itemList);

            sortPopup.setOnItemSelectListener(new SelectListPopupWindow.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, SelectListPopupWindow.SelectItem item) {
                    // Example: choosing the second option sets sort type 1 and puts that option's
                    // text on the label.
                    getPresenter().setSortType(item.id);
                    sortText.setText(item.text);
                }
            });

            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sortText.setTextColor(getResources().getColor(R.color.text_color_black));
                    sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_down, 0);
                }
            });
        }

        // Opens only when the popup is closed. The label switches to the theme colour with an up
        // arrow until onDismiss turns it back to black with a down arrow.
        if (!sortPopup.isShowing()) {
            sortPopup.showAsDropDown(sortText, 0, 1);
            sortText.setTextColor(getResources().getColor(R.color.theme_color));
            sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_up, 0);
        }
    }

    /**
     * Casts the child's data provider, so financingFragment must already have been created by
     * createContentView.
     */
    private FinancingActivityPresenter getPresenter() {
        return (FinancingActivityPresenter) financingFragment.getDataProvider();
    }

    /**
     * 加载城市数据
     */
    public void loadCityList() {
        // The city list is requested through the presenter on every area tap, and the popup opens
        // only when the callback delivers data.
        getPresenter().loadCities(new DataCache.DataCacheCallback<CityListResp>() {
            @Override
            public void onLoaded(CityListResp cityListResp) {
                cityList.clear();
                cityList.addAll(cityListResp.cityItems);
                // No area is marked as selected, and the located city is used as the popup header.
                showAreaPopup(cityList, null, currentCity);
            }
        });
    }


    /**
     * 显示选择区域的弹窗
     */
    public void showAreaPopup(ArrayList<CityEntity> cities, CityEntity selectedArea, CityEntity headerEntity) {
        // The popup and its two listeners are created on the first call only; later calls just
        // refresh its contents.
        if (areaPopup == null) {
            areaPopup = new AreaListViewPopupWindow(baseActivity, new AreaListViewPopupWindow.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(CityEntity entity) {
                    // The picked area becomes the presenter's city filter, is recorded as a
                    // successful location filter and replaces the area label.
                    getPresenter().setCity(entity);
                    ActivityCalculate.locationFilterSuccess();
                    areaText.setText(entity.name);
                }
            });
            areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    areaText.setTextColor(getResources().getColor(R.color.tab_text_color_unselected));
                    areaText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_down, 0);
                }
            });
        }
        // Contents are reset before showing, so a reused popup shows the latest cities and header.
        areaPopup.setSelectedArea(selectedArea);
        areaPopup.setCities(cities);
        areaPopup.setHeaderArea(headerEntity);
        if (!areaPopup.isShowing()) {
            areaPopup.showAsDropDown(areaText, 0, 1);
            areaText.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
            areaText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_up, 0);
        }
    }

    /**
     * Before the area popup is first built, this does nothing. When called from the location
     * callback, the city is already in currentCity, so a popup opened later still gets it as its
     * header.
     */
    public void setCurrentCity(CityEntity currentCity) {
        if (areaPopup != null)
            areaPopup.setHeaderArea(currentCity);
    }
}
