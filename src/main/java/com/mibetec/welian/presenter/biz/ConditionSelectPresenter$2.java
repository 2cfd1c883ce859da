package com.mibetec.welian.presenter.biz;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;

/**
 * Cache callback tied to one presenter. The strong reference keeps the presenter and its activity
 * reachable while this callback is held.
 */
class ConditionSelectPresenter$2 implements DataCache.DataCacheCallback {
    final ConditionSelectPresenter presenter;

    // 本地方法的实现由热修复框架注册
    static {
        fixHelper.fixfunchotfix(new int[]{1264, 1265});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    ConditionSelectPresenter$2(ConditionSelectPresenter presenter) {
        this.presenter = presenter;
    }

    public void a(DataTypeListResp response) {
        if (response != null) {
            ConditionSelectPresenter.access$200(presenter).showTimes(ConditionSelectPresenter.access$100(presenter, response.times));
        }
    }

    @Override
    public void a(Object response) {
        a((DataTypeListResp) response);
    }
}
