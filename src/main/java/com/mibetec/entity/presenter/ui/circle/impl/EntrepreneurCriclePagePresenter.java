package com.mibetec.entity.presenter.ui.circle.impl;

import com.mibetec.entity.iview.ui.maintab.IEntrepreneurCriclePageView;
import com.mibetec.entity.model.IGetDynamicInfoModel;
import com.mibetec.entity.model.impl.GetDynamicInfoModel;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.circle.IEntrepreneurCriclePagePresenter;

/**
 * 创业圈首页
 *
 */

public class EntrepreneurCriclePagePresenter extends BasePresenter<IEntrepreneurCriclePageView> implements IEntrepreneurCriclePagePresenter {
    private IGetDynamicInfoModel iGetDynamicInfoModel;

    public EntrepreneurCriclePagePresenter(IEntrepreneurCriclePageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetDynamicInfoModel = new GetDynamicInfoModel();
    }

    @Override
    public void getUnreadDynamicCount(int userId) {
        // The view shows the cached count right away. The network call takes no callback, so its
        // result does not reach the view in this method.
        int count = iGetDynamicInfoModel.getUnreadDynamicCountFromPreference(null);
        iGetDynamicInfoModel.getUnreadDynamicCountFromNet(userId, null);
        mView.showUnreadDynamicCount(count);
    }

}
