package com.mibetec.welian.presenter.biz;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;

class ConditionSelectPresenter$6 implements DataCache.DataCacheCallback {
    final ConditionSelectPresenter presenter;
    final int index;

    // 本地方法的实现由热修复框架注册
    static {
        fixHelper.fixfunchotfix(new int[]{2083, 2084});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * index is captured by value at creation. The presenter reference keeps the presenter and its
     * activity reachable while this callback is held.
     */
    ConditionSelectPresenter$6(ConditionSelectPresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    public void a(DataTypeListResp response) {
        if (response != null) {
            ConditionSelectPresenter.access$200(presenter).showStages(ConditionSelectPresenter.access$400(presenter, index == 2 ? response.financingStages : response.stages));
        }
    }

    @Override
    public void a(Object response) {
        a((DataTypeListResp) response);
    }
}
