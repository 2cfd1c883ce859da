/*
 * Feeds a ConditionSelectView the choices for its tabs and for a combined filter popup. Most
 * loaders ask DataCache for cities or data types and pass a static nested callback that keeps the
 * presenter. When data arrives, the callback converts it to (id, label) pairs and calls a show
 * method on the view, reaching the presenter's private view, activity and converters through the
 * package static accessors. Every pair list built here starts with a -1 entry labelled with
 * R.string.bu_xian. The filter tab chains two loads, cities first and then data types, and only
 * then does the view get both lists.
 */
package com.mibetec.welian.presenter.biz;

import a.does.not.Exists2;

import android.os.Build;
import android.util.Pair;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FilterEntity;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.resp.CityListResp;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.ui.view.ConditionSelectView;
import com.pelroren.entity.DataTypeList;

import java.util.ArrayList;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class ConditionSelectPresenter {
    /**
     * Receives every show call; set once in the constructor.
     */
    private ConditionSelectView view;
    /**
     * The view's context, used for string lookups in the pair builders and in loadNews.
     */
    private CommonBaseActivity activity;

    // 本地方法的实现由热修复框架注册
    static {
        fixHelper.fixfunchotfix(new int[]{1254, 1255, 1256, 1257, 1258, 1259, 1260, 1261, 1262, 1263});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    // 供回调类访问私有成员
    static CommonBaseActivity getActivity(ConditionSelectPresenter presenter) {
        return presenter.activity;
    }

    static ArrayList toOptions(ConditionSelectPresenter presenter, DataTypeList data) {
        return presenter.toOptions(data);
    }

    static ConditionSelectView getView(ConditionSelectPresenter presenter) {
        return presenter.view;
    }

    /**
     * These take raw ArrayList parameters, so element types are not checked here. The list must
     * hold CityEntity items or the loop in toCityOptions throws ClassCastException.
     */
    static ArrayList toCityOptions(ConditionSelectPresenter presenter, ArrayList list) {
        return presenter.toCityOptions(list);
    }

    static ArrayList toStageOptions(ConditionSelectPresenter presenter, ArrayList list) {
        return presenter.toStageOptions(list);
    }

    public ConditionSelectPresenter(ConditionSelectView view) {
        this.view = view;
        // The view's context must be a CommonBaseActivity; any other context throws
        // ClassCastException here.
        activity = (CommonBaseActivity) view.getContext();
    }

    /** The options of a data type list, after a "不限" (-1) entry. */
    private ArrayList<Pair<Integer, String>> toOptions(DataTypeList response) {
        // Reuses toStageOptions on the list, so a null response or null list yields only the -1
        // entry.
        return toStageOptions(response == null ? null : response.list);
    }

    private ArrayList<Pair<Integer, String>> toCityOptions(ArrayList<CityEntity> cities) {
        ArrayList<Pair<Integer, String>> pairs = new ArrayList<Pair<Integer, String>>();
        // The -1 entry comes first even when cities is null or empty, so the view always gets at
        // least one option.
        pairs.add(new Pair<Integer, String>(-1, activity.getString(R.string.bu_xian)));
        if (cities != null) {
            for (CityEntity city : cities) {
                // Uses cityId, not id, as the option id, and keeps duplicates and order as given.
                // For example, one city with cityId 5 gives [(-1, bu_xian label), (5, its name)].
                pairs.add(new Pair<Integer, String>(city.cityId, city.name));
            }
        }
        return pairs;
    }

    private ArrayList<Pair<Integer, String>> toStageOptions(ArrayList<FinancingStage> items) {
        ArrayList<Pair<Integer, String>> pairs = new ArrayList<Pair<Integer, String>>();
        pairs.add(new Pair<Integer, String>(-1, activity.getString(R.string.bu_xian)));
        if (items != null) {
            for (FinancingStage item : items) {
                // Each stage keeps its own id and name, in list order.
                pairs.add(new Pair<Integer, String>(item.id, item.name));
            }
        }
        return pairs;
    }

    /** City tab: the cities to pick from. */
    public void loadCities() {
        // The view is updated from CitiesCallback when DataCache delivers the cities.
        DataCache.getInstance().getCities(new CitiesCallback(this));
    }

    /** Stage tab: 2 the financing stages, otherwise the project stages. */
    public void loadStages(int index) {
        // index is fixed in the callback now, so the stage list chosen follows the index asked for
        // here, not any later one.
        DataCache.getInstance().getDataTypes(new StagesCallback(this, index));
    }

    /** The filter popup for the cities given, with the fields to filter by. */
    public void showFilter(ArrayList<CityEntity> cities) {
        // cities passes unchanged to view.showFilter once the industries arrive, and it may be
        // null.
        DataCache.getInstance().getDataTypes(new FilterIndustriesCallback(this, cities));
    }

    /** Time tab: the time ranges of the data types. */
    public void loadTimes() {
        DataCache.getInstance().getDataTypes(new TimesCallback(this));
    }

    /** News tab: financing news (3) or the circle's (4). */
    public void loadNews(int index) {
        // Built locally with no DataCache call, so showNews runs before this method returns.
        ArrayList<Pair<Integer, String>> news = new ArrayList<Pair<Integer, String>>();
        news.add(new Pair<Integer, String>(3, activity.getString(R.string.holo)));
        news.add(new Pair<Integer, String>(4, activity.getString(R.string.man_quan)));
        view.showNews(news);
    }

    /** Field tab: the industries to pick from. */
    public void loadIndustries() {
        DataCache.getInstance().getDataTypes(new IndustriesCallback(this));
    }

    /** Filter tab: the cities first, then the filter popup. */
    public void loadFilter() {
        // Step one of the filter chain. FilterCitiesCallback then calls showFilter, which loads
        // the data types.
        DataCache.getInstance().getCities(new FilterCitiesCallback(this));
    }

    static class IndustriesCallback implements DataCache.DataCacheCallback {
        /**
         * Each callback keeps its presenter in a final field, so the presenter and its view stay
         * reachable for as long as the callback is.
         */
        final ConditionSelectPresenter presenter;

        // 本地方法的实现由热修复框架注册
        static {
            fixHelper.fixfunchotfix(new int[]{1196, 1197});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        IndustriesCallback(ConditionSelectPresenter presenter) {
            this.presenter = presenter;
        }

        public void onDataLoaded(DataTypeListResp response) {
            // The industries of the data types, for the field tab.
            if (response != null) {
                // A null response shows nothing; response.industries passes to the view as is,
                // even if null.
                ConditionSelectPresenter.getView(presenter).showIndustries(response.industries);
            }
        }

        @Override
        public void onDataLoaded(Object response) {
            // DataCache hands over an Object. The cast throws ClassCastException for any other
            // type, while null passes through to the typed overload.
            onDataLoaded((DataTypeListResp) response);
        }
    }

    static class TimesCallback implements DataCache.DataCacheCallback {
        final ConditionSelectPresenter presenter;

        // 本地方法的实现由热修复框架注册
        static {
            fixHelper.fixfunchotfix(new int[]{1264, 1265});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        TimesCallback(ConditionSelectPresenter presenter) {
            this.presenter = presenter;
        }

        public void onDataLoaded(DataTypeListResp response) {
            if (response != null) {
                // A null response leaves the view untouched. response.times is converted through
                // toOptions and so gains the -1 entry.
                ConditionSelectPresenter.getView(presenter).showTimes(ConditionSelectPresenter.toOptions(presenter, response.times));
            }
        }

        @Override
        public void onDataLoaded(Object response) {
            onDataLoaded((DataTypeListResp) response);
        }
    }

    static class CitiesCallback implements DataCache.DataCacheCallback {
        final ConditionSelectPresenter presenter;

        // 本地方法的实现由热修复框架注册
        static {
            fixHelper.fixfunchotfix(new int[]{1344, 1345});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        CitiesCallback(ConditionSelectPresenter presenter) {
            this.presenter = presenter;
        }

        public void onDataLoaded(CityListResp response) {
            // Unlike the data-type callbacks, a null response still updates the view, with only
            // the -1 entry.
            ConditionSelectPresenter.getView(presenter).showCities(ConditionSelectPresenter.toCityOptions(presenter, response == null ? null : response.cities));
        }

        @Override
        public void onDataLoaded(Object response) {
            onDataLoaded((CityListResp) response);
        }
    }

    static class FilterCitiesCallback implements DataCache.DataCacheCallback {
        final ConditionSelectPresenter presenter;

        // 本地方法的实现由热修复框架注册
        static {
            fixHelper.fixfunchotfix(new int[]{1354, 1355});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        FilterCitiesCallback(ConditionSelectPresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * A null response or null city list sends null on to showFilter, which still loads the
         * industries and opens the filter.
         */
        public void onDataLoaded(CityListResp response) {
            // A copy of the kept cities: the filter popup puts its "不限" before the cities it is handed.
            presenter.showFilter(response == null || response.cities == null ? null : new ArrayList<CityEntity>(response.cities));
        }

        @Override
        public void onDataLoaded(Object response) {
            onDataLoaded((CityListResp) response);
        }
    }

    static class FilterIndustriesCallback implements DataCache.DataCacheCallback {
        final ConditionSelectPresenter presenter;
        /**
         * The cities from step one, passed to the view untouched.
         */
        final ArrayList list;

        // 本地方法的实现由热修复框架注册
        static {
            fixHelper.fixfunchotfix(new int[]{2049, 2050});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        FilterIndustriesCallback(ConditionSelectPresenter presenter, ArrayList list) {
            this.presenter = presenter;
            this.list = list;
        }

        public void onDataLoaded(DataTypeListResp response) {
            // The industries are the filters offered beside the cities.
            ArrayList<FilterEntity> filters = new ArrayList<FilterEntity>();
            // A null response or null industry list gives an empty filter list, and the view is
            // still called.
            if (response != null && response.industries != null) {
                for (IndustryEntity industry : response.industries) {
                    FilterEntity filter = new FilterEntity();
                    // Each industry becomes one FilterEntity with the same id and name, in the
                    // same order.
                    filter.id = industry.id;
                    filter.name = industry.name;
                    filters.add(filter);
                }
            }
            ConditionSelectPresenter.getView(presenter).showFilter(list, filters);
        }

        @Override
        public void onDataLoaded(Object response) {
            onDataLoaded((DataTypeListResp) response);
        }
    }

    static class StagesCallback implements DataCache.DataCacheCallback {
        final ConditionSelectPresenter presenter;
        /**
         * 2 selects financingStages; every other value selects stages.
         */
        final int index;

        // 本地方法的实现由热修复框架注册
        static {
            fixHelper.fixfunchotfix(new int[]{2083, 2084});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        StagesCallback(ConditionSelectPresenter presenter, int index) {
            this.presenter = presenter;
            this.index = index;
        }

        public void onDataLoaded(DataTypeListResp response) {
            if (response != null) {
                ConditionSelectPresenter.getView(presenter).showStages(ConditionSelectPresenter.toStageOptions(presenter, index == 2 ? response.financingStages : response.stages));
            }
        }

        @Override
        public void onDataLoaded(Object response) {
            onDataLoaded((DataTypeListResp) response);
        }
    }
}
