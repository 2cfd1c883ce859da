/*
 * Loads a paged list for one investment organisation, 30 items a page, through the info model, and
 * hands each page to a refreshable list view. refreshRequest restarts at page 1, and
 * loadMoreRequest asks for the page after the last one loaded. Both update page and hasData only
 * when the result is a list, so a failed or malformed load can be retried at the same page.
 * initModel and getDataFromFormalPage must run before either request, since setListRequest uses
 * the model and the stored id.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.model.IGetInvestOrgInfoModel;
import com.mibetec.entity.model.impl.GetInvestOrgInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.invest.IInvestOrgDetailListPagePresenter;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;

import java.util.List;

public class InvestOrgInstanceListPagePresenter extends BasePresenter<IBaseRefreshListView> implements IInvestOrgDetailListPagePresenter {

    /**
     * Last page loaded successfully; hasData is true when that page came back full.
     */
    int page;
    boolean hasData;
    private IGetInvestOrgInfoModel iGetInvestOrgInfoModel;
    private int investOrgId;

    public InvestOrgInstanceListPagePresenter(IBaseRefreshListView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetInvestOrgInfoModel = new GetInvestOrgInfoModelImpl();
    }

    @Override
    public void getDataFromFormalPage(int investOrgId) {
        this.investOrgId = investOrgId;
    }

    @Override
    public void getCacheData() {
    }

    @Override
    public void refreshRequest() {
        setListRequest(investOrgId, 1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object entity) {
                if (entity != null && entity instanceof List) {

                    page = 1;
                    // A full page of 30 may be followed by more, so hasData stays true. For
                    // example, 30 items keep loading enabled while 12 end it; an exactly full last
                    // page costs one extra request that returns fewer items.
                    if (((List) entity).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.refreshComplete(entity);
                } else {
                    mView.refreshComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {

                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(error);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        setListRequest(investOrgId, page + 1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object entity) {
                if (entity != null && entity instanceof List) {
                    // The page advances only here, after a list arrives, so after a failure the
                    // next loadMoreRequest asks for the same page again.
                    page++;
                    if (((List) entity).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.loadMoreComplete(entity);
                } else {
                    mView.loadMoreComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(error);
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    public void setListRequest(int investOrgId, int page, int pageSize, LoadDataHandler callback) {
        iGetInvestOrgInfoModel.getInvestOrgInstanceListRequest(investOrgId, page, pageSize, callback);
    }
}
