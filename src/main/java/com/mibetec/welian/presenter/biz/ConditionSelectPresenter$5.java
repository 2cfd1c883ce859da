package com.mibetec.welian.presenter.biz;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;

import com.mibetec.welian.datasource.net.bean.FilterEntity;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;

import java.util.ArrayList;

class ConditionSelectPresenter$5 implements DataCache.DataCacheCallback {
    final ConditionSelectPresenter presenter;
    final ArrayList list;

    // 本地方法的实现由热修复框架注册
    static {
        fixHelper.fixfunchotfix(new int[]{2049, 2050});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list are visible
     * here. The presenter stays reachable while this callback is held.
     */
    ConditionSelectPresenter$5(ConditionSelectPresenter presenter, ArrayList list) {
        this.presenter = presenter;
        this.list = list;
    }

    public void a(DataTypeListResp response) {
        // The industries are the filters offered beside the cities.
        ArrayList<FilterEntity> filters = new ArrayList<FilterEntity>();
        if (response != null && response.industries != null) {
            for (IndustryEntity industry : response.industries) {
                FilterEntity filter = new FilterEntity();
                filter.id = industry.id;
                filter.name = industry.name;
                filters.add(filter);
            }
        }
        ConditionSelectPresenter.access$200(presenter).showFilter(list, filters);
    }

    @Override
    public void a(Object response) {
        a((DataTypeListResp) response);
    }
}
