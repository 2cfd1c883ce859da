package com.mibetec.welian.ui.fragment.activity;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.presenter.biz.activity.ActivityEntrepreneurPresenter;
import com.mibetec.welian.ui.popupwindow.AreaListViewPopupWindow;

import java.util.ArrayList;

import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.pager.BasePager;
import org.map.MapUtils;
import org.jalvedex.selfui.window.SelectListPopupWindow;

/**
 * Activity list with sort and area filters. The ActivityListFragment$N classes hold its
 * callbacks.
 */
public class ActivityListFragment extends BasePager implements View.OnClickListener {
    /**
     * Static, so all instances share the child list stored most recently.
     */
    private static ActivityEntrepreneureListFragment entrepreneurFragment;
    private LinearLayout sortLayout;
    private LinearLayout areaLayout;
    TextView sortText;
    TextView areaText;

    private SelectListPopupWindow sortPopup;
    private AreaListViewPopupWindow areaPopup;

    /**
     * Starts as id 0 "全国". Each area selection overwrites it in place, so it tracks the chosen
     * area rather than the whole country.
     */
    CityEntity allCity = new CityEntity(0, "全国");
    /**
     * -1 means no location has been received yet.
     */
    CityEntity currentCity = new CityEntity(-1, "");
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

    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, ActivityListFragment.class);
        context.startActivity(intent);
    }

    final ActivityEntrepreneurPresenter m() {
        return (ActivityEntrepreneurPresenter) entrepreneurFragment.getDataProvider();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968762, null);
        a(view);
        getChildFragmentManager().beginTransaction().replace(net.sourceforge.zbar.android.CameraTest.R.id.container,
                entrepreneurFragment = ActivityEntrepreneureListFragment.newInstance(allCity.cityId)).commitAllowingStateLoss();
        k();
        return view;
    }

    protected void a(View view) {
        sortText = (TextView) view.findViewById(R.id.filter_sort_tv);
        areaText = (TextView) view.findViewById(R.id.filter_area_tv);
        sortLayout = (LinearLayout) view.findViewById(R.id.filter_sort_layout);
        areaLayout = (LinearLayout) view.findViewById(R.id.filter_area_layout);
        sortLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
    }

    /** The chosen area is marked in the popup the next time it opens. */
    public void a(CityEntity entity) {
        if (areaPopup != null) {
            areaPopup.setSelectedArea(entity);
        }
    }

    public void a(ArrayList<CityEntity> cities, CityEntity selectedArea, CityEntity headerEntity) {
        if (areaPopup == null) {
            areaPopup = new AreaListViewPopupWindow(baseActivity, new ActivityListFragment$6(this));
            areaPopup.setOnDismissListener(new ActivityListFragment$7(this));
        }
        areaPopup.setSelectedArea(selectedArea);
        areaPopup.setCities(cities);
        areaPopup.setHeaderArea(headerEntity);
        if (!areaPopup.isShowing()) {
            areaPopup.showAsDropDown(areaText, 0, 1);
            areaText.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
            areaText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837743, 0);
        }
    }

    public void b(CityEntity headerEntity) {
        if (areaPopup != null) {
            areaPopup.setHeaderArea(headerEntity);
        }
    }

    /** Offers to show the activities of the city the user is in. */
    public void c(CityEntity entity) {
        baseActivity.showDialog(ConfirmAlertDialog.newInstance("", "定位到您在" + entity.name + "，是否切换到" + entity.name + "？",
                "切换", "取消", false, new ActivityListFragment$8(this, entity), null));
    }

    public void e() {
        if (sortPopup == null) {
            sortPopup = new SelectListPopupWindow(baseActivity);
            ArrayList<SelectListPopupWindow.SelectItem> itemList = new ArrayList<>();
            itemList.add(new SelectListPopupWindow.SelectItem(0, "推荐排序", true));
            itemList.add(new SelectListPopupWindow.SelectItem(1, "最新活动"));
            itemList.add(new SelectListPopupWindow.SelectItem(2, "最热活动"));
            sortPopup.setItems(itemList);
            sortPopup.setOnItemSelectListener(new ActivityListFragment$2(this));
            sortPopup.setOnDismissListener(new ActivityListFragment$3(this));
        }
        if (!sortPopup.isShowing()) {
            sortPopup.showAsDropDown(sortText, 0, 1);
            sortText.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
            sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837743, 0);
        }
    }

    public void f() {
        DataCache.getInstance().getCityList(new ActivityListFragment$5(this));
    }

    public CityEntity g() {
        return currentCity;
    }

    public void h() {
        if (entrepreneurFragment != null) {
            entrepreneurFragment.hideEmptyView();
        }
    }

    public void k() {
        MapUtils.start(new ActivityListFragment$1(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_sort_layout:
                e();
                break;
            case R.id.filter_area_layout:
                f();
                break;
        }
    }
}
