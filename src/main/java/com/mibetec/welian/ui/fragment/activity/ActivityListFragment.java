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
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.presenter.biz.activity.ActivityEntrepreneurPresenter;
import com.mibetec.welian.ui.popupwindow.AreaListViewPopupWindow;

import java.util.ArrayList;

import org.jalvedex.selfui.pager.BasePager;
import org.jalvedex.selfui.window.SelectListPopupWindow;

/**
 * Activity list with sort and area filters. Most of its behaviour lives in native methods, and the
 * ActivityListFragment$N classes hold its callbacks.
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

    // Registers the native bodies of this class with the hotfix runtime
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

    final native ActivityEntrepreneurPresenter m();

    @Override
    protected native View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected native void a(View view);

    public native void a(CityEntity entity);

    public native void a(ArrayList<CityEntity> cities, CityEntity selectedArea, CityEntity headerEntity);

    public native void b(CityEntity headerEntity);

    public native void c(CityEntity entity);

    public native void e();

    public native void f();

    public native CityEntity g();

    public native void h();

    public native void k();

    @Override
    public native void onClick(View v);
}
