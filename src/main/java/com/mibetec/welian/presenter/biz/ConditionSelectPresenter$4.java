package com.mibetec.welian.presenter.biz;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.resp.CityListResp;

import java.util.ArrayList;

/**
 * Cache callback tied to one presenter. The strong reference keeps the presenter and its activity
 * reachable while the callback is held.
 */
class ConditionSelectPresenter$4 implements DataCache.DataCacheCallback {
    final ConditionSelectPresenter presenter;

    // 本地方法的实现由热修复框架注册
    static {
        fixHelper.fixfunchotfix(new int[]{1354, 1355});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    ConditionSelectPresenter$4(ConditionSelectPresenter presenter) {
        this.presenter = presenter;
    }

    public void a(CityListResp response) {
        // A copy of the kept cities: the filter popup puts its "不限" before the cities it is handed.
        presenter.a(response == null || response.cities == null ? null : new ArrayList<CityEntity>(response.cities));
    }

    @Override
    public void a(Object response) {
        a((CityListResp) response);
    }
}
