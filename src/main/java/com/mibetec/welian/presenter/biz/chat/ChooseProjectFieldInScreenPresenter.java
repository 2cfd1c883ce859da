/*
 * Fetches the project field list through DataCache and passes it to ChooseFieldInScreenFragment,
 * showing a loading dialog while the callback is pending.
 */
package com.mibetec.welian.presenter.biz.chat;

import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;
import com.mibetec.welian.ui.activity.chat.ChooseFieldInScreenFragment;

import org.jalvedex.selfui.presenter.FragmentPresenter;

public class ChooseProjectFieldInScreenPresenter extends FragmentPresenter<ChooseFieldInScreenFragment> {

    public ChooseProjectFieldInScreenPresenter(ChooseFieldInScreenFragment view) {
        super(view);
    }

    /**
     * 加载领域列表
     */
    public void loadFields() {
        view.showLoadingDialog();
        // The dialog is dismissed on every result, including a null resp, but only a non-null resp
        // reaches showFieldList.
        DataCache.getInstance().loadDataTypes(new DataCache.DataCacheCallback<DataTypeListResp>() {
            @Override
            public void onResult(DataTypeListResp resp) {
                view.dismissLoadingDialog();
                if (resp != null) {
                    view.showFieldList(resp.projectFields);
                }
            }
        });
    }
}
