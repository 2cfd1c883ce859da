package com.mibetec.welian.presenter.biz;

import a.does.not.Exists2;

import android.os.Build;
import android.util.Pair;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.ui.view.ConditionSelectView;
import com.pelroren.entity.DataTypeList;

import java.util.ArrayList;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class ConditionSelectPresenter {
    private ConditionSelectView view;
    private CommonBaseActivity activity;

    // 本地方法的实现由热修复框架注册
    static {
        // Runs once at class initialisation, so it always happens before any constructor or native
        // method of this class can run.
        fixHelper.fixfunchotfix(new int[]{1254, 1255, 1256, 1257, 1258, 1259, 1260, 1261, 1262, 1263});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    // 供回调类访问私有成员
    static CommonBaseActivity access$000(ConditionSelectPresenter presenter) {
        return presenter.activity;
    }

    static ArrayList access$100(ConditionSelectPresenter presenter, DataTypeList data) {
        return presenter.a(data);
    }

    static ConditionSelectView access$200(ConditionSelectPresenter presenter) {
        return presenter.view;
    }

    static ArrayList access$300(ConditionSelectPresenter presenter, ArrayList list) {
        return presenter.b(list);
    }

    static ArrayList access$400(ConditionSelectPresenter presenter, ArrayList list) {
        return presenter.c(list);
    }

    public ConditionSelectPresenter(ConditionSelectView view) {
        this.view = view;
        // The view's context must be a CommonBaseActivity, or this cast throws ClassCastException.
        activity = (CommonBaseActivity) view.getContext();
    }

    /** The options of a data type list, after a "不限" (-1) entry. */
    private ArrayList<Pair<Integer, String>> a(DataTypeList response) {
        return c(response == null ? null : response.list);
    }

    private ArrayList<Pair<Integer, String>> b(ArrayList<CityEntity> cities) {
        ArrayList<Pair<Integer, String>> pairs = new ArrayList<Pair<Integer, String>>();
        pairs.add(new Pair<Integer, String>(-1, activity.getString(R.string.bu_xian)));
        if (cities != null) {
            for (CityEntity city : cities) {
                pairs.add(new Pair<Integer, String>(city.cityId, city.name));
            }
        }
        return pairs;
    }

    private ArrayList<Pair<Integer, String>> c(ArrayList<FinancingStage> items) {
        ArrayList<Pair<Integer, String>> pairs = new ArrayList<Pair<Integer, String>>();
        pairs.add(new Pair<Integer, String>(-1, activity.getString(R.string.bu_xian)));
        if (items != null) {
            for (FinancingStage item : items) {
                pairs.add(new Pair<Integer, String>(item.id, item.name));
            }
        }
        return pairs;
    }

    /** City tab: the cities to pick from. */
    public void confirm() {
        DataCache.getInstance().getCities(new ConditionSelectPresenter$3(this));
    }

    /** Stage tab: 2 the financing stages, otherwise the project stages. */
    public void selectOption(int index) {
        DataCache.getInstance().getDataTypes(new ConditionSelectPresenter$6(this, index));
    }

    /** The filter popup for the cities given, with the fields to filter by. */
    public void a(ArrayList<CityEntity> cities) {
        DataCache.getInstance().getDataTypes(new ConditionSelectPresenter$5(this, cities));
    }

    /** Time tab: the time ranges of the data types. */
    public void showPicker() {
        DataCache.getInstance().getDataTypes(new ConditionSelectPresenter$2(this));
    }

    /** News tab: financing news (3) or the circle's (4). */
    public void selectFilter(int index) {
        ArrayList<Pair<Integer, String>> news = new ArrayList<Pair<Integer, String>>();
        news.add(new Pair<Integer, String>(3, activity.getString(R.string.holo)));
        news.add(new Pair<Integer, String>(4, activity.getString(R.string.man_quan)));
        view.showNews(news);
    }

    /** Field tab: the industries to pick from. */
    public void loadConditions() {
        DataCache.getInstance().getDataTypes(new ConditionSelectPresenter$1(this));
    }

    /** Filter tab: the cities first, then the filter popup. */
    public void dismiss() {
        DataCache.getInstance().getCities(new ConditionSelectPresenter$4(this));
    }
}
