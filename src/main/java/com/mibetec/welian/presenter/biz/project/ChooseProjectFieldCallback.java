package com.mibetec.welian.presenter.biz.project;

import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;

/**
 * Progress is hidden on every result, including null. Only a non-null result passes its items to
 * the activity's showFieldList(list), which shows them.
 */
class ChooseProjectFieldCallback implements DataCache.ResultCallback<DataTypeListResp> {
    final ChooseProjectFieldActivityPresenter presenter;

    ChooseProjectFieldCallback(ChooseProjectFieldActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(DataTypeListResp result) {
        presenter.activity.hideProgress();
        if(result!=null){
           // A copy: the pick is hung on its field's children, which must not change the cached list.
           presenter.activity.showFieldList(com.common.util.JSONUtil.json2Obj(com.common.util.JSONUtil.obj2Json(result), DataTypeListResp.class).items);
        }
    }
}
