/*
 * Hosts the entrepreneur activity list under sort and area filter bars. Every callback goes
 * through a static nested class that holds a reference back to the fragment. createContentView
 * starts the child list for allCity's current id, which is 0 (the nationwide entry) on first
 * creation, and starts location lookup. allCity then works as the selected area: area picks and
 * the city-switch dialog overwrite its id and name in place, and the presenter's city filter is
 * updated to match. A located city that differs from the selected area triggers a switch offer at
 * most once every seven days.
 */
package com.mibetec.welian.ui.fragment.activity;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.resp.CityListResp;
import com.mibetec.welian.presenter.biz.activity.ActivityEntrepreneurPresenter;
import com.mibetec.welian.ui.activity.login.MainTabsActivity;
import com.mibetec.welian.ui.popupwindow.AreaListViewPopupWindow;
import com.mibetec.welian.util.PreferenceUtils;
import com.mibetec.welian.statistics.youmeng.ActivityCalculate;
import com.baidu.location.BDLocation;
import com.common.util.AbstractCallback;

import java.util.ArrayList;

import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.pager.BasePager;
import org.map.MapUtils;
import org.map.APPLocation;
import org.jalvedex.selfui.window.SelectListPopupWindow;

/**
 * Activity list with sort and area filters. The nested classes below hold its
 * callbacks.
 */
public class ActivityListFragment extends BasePager implements View.OnClickListener {
    /**
     * Static, so all instances share it, and each createContentView run replaces it. getPresenter
     * and hideEmptyView go through this field.
     */
    private static ActivityEntrepreneureListFragment entrepreneurFragment;
    private LinearLayout sortLayout;
    private LinearLayout areaLayout;
    TextView sortText;
    TextView areaText;

    private SelectListPopupWindow sortPopup;
    private AreaListViewPopupWindow areaPopup;

    /**
     * Holds the selected area. It starts as the nationwide entry with id 0 and is overwritten in
     * place by AreaSelectListener and SwitchCityClickListener.
     */
    CityEntity allCity = new CityEntity(0, "全国");
    /**
     * Holds the located city, with id -1 until location reports one. CityLocationListener updates
     * this object in place, and it serves as the area popup header.
     */
    CityEntity currentCity = new CityEntity(-1, "");
    /**
     * Rebuilt on each city load, with a fresh nationwide entry first and then the server cities.
     */
    ArrayList<CityEntity> cityList = new ArrayList<>();

    static {
        fixHelper.fixfunchotfix(new int[]{2747, 2748, 2749, 2750, 2751, 2752, 2753, 2754, 2755, 2756, 2757, 2758, 2759});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static ActivityListFragment newInstance() {
        return new ActivityListFragment();
    }

    /** The list is the first page of the main tabs' discovery tab (1). */
    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, MainTabsActivity.class);
        intent.putExtra("INDEX", 1);
        context.startActivity(intent);
    }

    /**
     * Casts the child's data provider, so this works only after createContentView has created the
     * child.
     */
    final ActivityEntrepreneurPresenter getPresenter() {
        return (ActivityEntrepreneurPresenter) entrepreneurFragment.getDataProvider();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_financing_parent, null);
        initViews(view);
        // commitAllowingStateLoss lets the swap run even after state has been saved. The new child
        // is stored in the static field in the same statement.
        getChildFragmentManager().beginTransaction().replace(net.sourceforge.zbar.android.CameraTest.R.id.container,
                entrepreneurFragment = ActivityEntrepreneureListFragment.newInstance(allCity.cityId)).commitAllowingStateLoss();
        // Location starts on every view creation, so the seven-day switch check can run each time
        // the screen is built.
        startLocation();
        return view;
    }

    protected void initViews(View view) {
        sortText = (TextView) view.findViewById(R.id.filter_sort_tv);
        areaText = (TextView) view.findViewById(R.id.filter_area_tv);
        sortLayout = (LinearLayout) view.findViewById(R.id.filter_sort_layout);
        areaLayout = (LinearLayout) view.findViewById(R.id.filter_area_layout);
        sortLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
    }

    /** The chosen area is marked in the popup the next time it opens. */
    public void setSelectedArea(CityEntity entity) {
        // Does nothing until showAreaPopup has built the popup.
        if (areaPopup != null) {
            areaPopup.setSelectedArea(entity);
        }
    }

    public void showAreaPopup(ArrayList<CityEntity> cities, CityEntity selectedArea, CityEntity headerEntity) {
        // Built once together with its listeners; later calls only refresh the contents.
        if (areaPopup == null) {
            areaPopup = new AreaListViewPopupWindow(baseActivity, new AreaSelectListener(this));
            areaPopup.setOnDismissListener(new AreaDismissListener(this));
        }
        // Selected area, city list and header are reset on every call, so a reused popup shows the
        // latest load.
        areaPopup.setSelectedArea(selectedArea);
        areaPopup.setCities(cities);
        areaPopup.setHeaderArea(headerEntity);
        // Opening switches the label to the selected colour with an up arrow, and
        // AreaDismissListener turns it back.
        if (!areaPopup.isShowing()) {
            areaPopup.showAsDropDown(areaText, 0, 1);
            areaText.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
            areaText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_up, 0);
        }
    }

    public void setHeaderArea(CityEntity headerEntity) {
        // Ignored before the popup exists; currentCity still holds the value and is passed as the
        // header when the popup opens.
        if (areaPopup != null) {
            areaPopup.setHeaderArea(headerEntity);
        }
    }

    /** Offers to show the activities of the city the user is in. */
    public void showLocationDialog(CityEntity entity) {
        // Only the confirm button gets a listener, while the cancel button passes null. The
        // listener captures the currentCity object itself, so a location update that lands before
        // the tap changes what gets applied.
        baseActivity.showDialog(ConfirmAlertDialog.newInstance("", "定位到您在" + entity.name + "，是否切换到" + entity.name + "？",
                "切换", "取消", false, new SwitchCityClickListener(this, entity), null));
    }

    public void showSortPopup() {
        // Built once: there are three fixed options, id 0 is preselected, and SortSelectListener
        // passes the chosen id to the presenter as its filter type.
        if (sortPopup == null) {
            sortPopup = new SelectListPopupWindow(baseActivity);
            ArrayList<SelectListPopupWindow.SelectItem> itemList = new ArrayList<>();
            itemList.add(new SelectListPopupWindow.SelectItem(0, "推荐排序", true));
            itemList.add(new SelectListPopupWindow.SelectItem(1, "最新活动"));
            itemList.add(new SelectListPopupWindow.SelectItem(2, "最热活动"));
            sortPopup.setItems(itemList);
            sortPopup.setOnItemSelectListener(new SortSelectListener(this));
            sortPopup.setOnDismissListener(new SortDismissListener(this));
        }
        if (!sortPopup.isShowing()) {
            sortPopup.showAsDropDown(sortText, 0, 1);
            sortText.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
            sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_up, 0);
        }
    }

    public void loadCityList() {
        // Reads the shared DataCache directly, and the popup opens only when the callback fires.
        DataCache.getInstance().getCityList(new CityListLoadedCallback(this));
    }

    public CityEntity getCurrentCity() {
        return currentCity;
    }

    public void hideEmptyView() {
        // Does nothing before the child has been created.
        if (entrepreneurFragment != null) {
            entrepreneurFragment.hideEmptyView();
        }
    }

    public void startLocation() {
        MapUtils.start(new CityLocationListener(this));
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

    static class CityLocationListener implements APPLocation.LocationListener {
    	final ActivityListFragment fragment;

    	CityLocationListener(ActivityListFragment fragment) {
    		this.fragment = fragment;
    	}

    	@Override
    	public void onReceiveLocation(BDLocation location) {
    	}

    	@Override
    	public void onLocated(boolean success, String city, int cityId) {
    		this.fragment.currentCity.name = city;
    		this.fragment.currentCity.cityId = cityId;
    		this.fragment.setHeaderArea(this.fragment.currentCity);
    		// Offers the switch only when all three hold: the located id differs from the selected
    		// area, location gave a real id (not -1), and more than 604800000 ms (7 × 24 × 3600 ×
    		// 1000, seven days) have passed since the last offer. Example: with selected id 0,
    		// located id 3 and the last offer eight days ago, the dialog shows; if the last offer
    		// was two days ago, it does not.
    		if ((this.fragment.allCity.cityId != this.fragment.currentCity.cityId)
    				&& (this.fragment.currentCity.cityId != -1)
    				&& (System.currentTimeMillis() - PreferenceUtils.getActivityDeprecatedTime() > 604800000L)) {
    			// The time is saved before the dialog shows, so the seven-day wait restarts
    			// whether the user switches or cancels.
    			PreferenceUtils.setActivityDeprecatedTime(System.currentTimeMillis());
    			this.fragment.showLocationDialog(this.fragment.currentCity);
    		}
    	}

    	@Override
    	public void onLocationFailed() {
    	}
    }

    static class SortSelectListener implements SelectListPopupWindow.OnItemSelectListener {
    	final ActivityListFragment fragment;

    	SortSelectListener(ActivityListFragment fragment) {
    		this.fragment = fragment;
    	}

    	@Override
    	public void onItemSelected(int position, SelectListPopupWindow.SelectItem item) {
    		// The label, the presenter's filter type and the time-filter statistic update
    		// together; for example, choosing id 2 sets filter type 2.
    		this.fragment.sortText.setText(item.text);
    		this.fragment.getPresenter().setFilterType(item.id);
    		ActivityCalculate.timeFilterSuccess();
    	}
    }

    static class SortDismissListener
    implements PopupWindow.OnDismissListener {
    	final ActivityListFragment fragment;

    	SortDismissListener(ActivityListFragment fragment) {
    		this.fragment = fragment;
    	}

    	@Override
    	public void onDismiss() {
    		// Restores the unselected colour from the org.jalvedex resources and the down arrow.
    		this.fragment.sortText.setTextColor(
    				this.fragment.getResources().getColor(
    						org.jalvedex.R.color.tab_text_color_unselected));
    		this.fragment.sortText
    				.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_down, 0);
    	}
    }

    static class CityCallback extends
    AbstractCallback<CityEntity> {
    	final ActivityListFragment fragment;

    	CityCallback(ActivityListFragment fragment) {
    		this.fragment = fragment;
    	}
    }

    static class CityListLoadedCallback implements DataCache.DataCacheCallback<CityListResp> {
    	final ActivityListFragment fragment;

    	CityListLoadedCallback(ActivityListFragment fragment) {
    		this.fragment = fragment;
    	}

    	@Override
    	public void onLoaded(CityListResp resp) {
    		// The list is rebuilt on every load: a new nationwide entry with id 0 comes first,
    		// then the server cities. For example, two server cities give three rows.
    		this.fragment.cityList.clear();
    		this.fragment.cityList.add(
    				new CityEntity(0, "全国"));
    		this.fragment.cityList.addAll(
    				resp.cities);
    		// allCity is passed as the selected area, so the popup marks whichever area was last
    		// chosen, and currentCity is the header.
    		this.fragment.showAreaPopup(this.fragment.cityList,
    				this.fragment.allCity,
    				this.fragment.currentCity);
    	}
    }

    static class AreaSelectListener implements AreaListViewPopupWindow.OnAreaSelectedListener {
    	final ActivityListFragment fragment;

    	AreaSelectListener(ActivityListFragment fragment) {
    		this.fragment = fragment;
    	}

    	@Override
    	public void onAreaSelected(CityEntity entity) {
    		// Copies the id and name into allCity instead of replacing it, so the next popup and
    		// the location check both see the new area.
    		this.fragment.allCity.cityId = entity.cityId;
    		this.fragment.allCity.name = entity.name;
    		this.fragment.setSelectedArea(entity);
    		this.fragment.areaText.setText(entity.name);
    		// The presenter's city filter gets the new id, and the pick is recorded as a
    		// successful location filter.
    		this.fragment.getPresenter().setCityId(entity.cityId);
    		ActivityCalculate.locationFilterSuccess();
    	}
    }

    static class AreaDismissListener implements PopupWindow.OnDismissListener {
    	final ActivityListFragment fragment;

    	AreaDismissListener(ActivityListFragment fragment) {
    		this.fragment = fragment;
    	}

    	@Override
    	public void onDismiss() {
    		// Restores black text and the down arrow once the popup closes.
    		this.fragment.areaText.setTextColor(
    				this.fragment.getResources().getColor(R.color.text_color_black));
    		this.fragment.areaText
    				.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arrow_down, 0);
    	}
    }

    static class SwitchCityClickListener implements DialogInterface.OnClickListener {
    	final ActivityListFragment fragment;
    	final CityEntity entity;

    	SwitchCityClickListener(ActivityListFragment fragment,
    			CityEntity entity) {
    		this.fragment = fragment;
    		this.entity = entity;
    	}

    	@Override
    	public void onClick(DialogInterface dialog, int which) {
    		// Applies that captured city to the label, the presenter's city filter and the selected area.
    		this.fragment.areaText.setText(
    				this.entity.name);
    		this.fragment.getPresenter().setCityId(this.entity.cityId);
    		// allCity is updated as well, so the next area popup marks the switched city and the
    		// location check compares against it.
    		this.fragment.allCity.cityId = this.entity.cityId;
    		this.fragment.allCity.name = this.entity.name;
    	}
    }

}
