/*
 * Pages through the investor list of one investment organization, 30 rows per request, and hands
 * each result to a refreshable list view. getDataFromFormalPage must store the organization id and
 * initModel must create the model before refreshRequest or loadMoreRequest run, since both send
 * that id through the model. A refresh asks for page 1 and resets the page counter on success,
 * while load-more asks for page + 1 and advances the counter only when a list comes back. hasData
 * tells the view whether the last successful page was full, which is the only sign this class
 * keeps that more rows may exist.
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

public class InvestOrgInvestorListPagePresenter extends BasePresenter<IBaseRefreshListView> implements IInvestOrgDetailListPagePresenter {

    /**
     * Organization whose investors are listed; stays 0 until getDataFromFormalPage sets it.
     */
    private int investOrgId;
    /**
     * Last page fetched successfully; 0 before the first successful refresh, so a load-more at
     * that point asks for page 1.
     */
    int page;
    boolean hasData;

    private IGetInvestOrgInfoModel iGetInvestOrgInfoModel;

    public InvestOrgInvestorListPagePresenter(IBaseRefreshListView iInvestOrgDetailListPageView) {
        super(iInvestOrgDetailListPageView);
    }

    @Override public void initModel() {
        iGetInvestOrgInfoModel = new GetInvestOrgInfoModelImpl();
    }

    @Override public void getDataFromFormalPage(int investOrgId) {
        this.investOrgId = investOrgId;
    }

    @Override public void getCacheData() {
    }

    @Override public void refreshRequest() {
        setListRequest(investOrgId, 1, 30, new LoadDataHandler() {
            @Override public <T> void onSuccess(Request<T> request, Object result) {
                // Anything that is not a List, null included, is reported to the view as null and
                // leaves page and hasData unchanged.
                if(result != null && result instanceof List) {
                    page = 1;
                    // A page shorter than the request size means the list has ended: 30 rows sets
                    // hasData true and 12 sets it false. A final page of exactly 30 rows still
                    // sets it true, so one more load-more is needed to find the end.
                    if(((List) result).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.refreshComplete(result);
                } else {
                    mView.refreshComplete(null);
                }
            }

            // On failure page is untouched, so the next refresh or load-more asks for the same
            // pages again.
            @Override public <T> void onFailure(Request<T> request, BaseErrorResponseEntity responseEntity) {
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(responseEntity);
            }
        });
    }

    @Override public void loadMoreRequest() {
        // Example: after a refresh page is 1, so this asks for page 2 and page becomes 2 only if a
        // list arrives; a failed call leaves page at 1, so the next load-more retries page 2.
        setListRequest(investOrgId, page + 1, 30, new LoadDataHandler() {
            @Override public <T> void onSuccess(Request<T> request, Object result) {
                if(result != null && result instanceof List) {
                    page++;
                    if(((List) result).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.loadMoreComplete(result);
                } else {
                    mView.loadMoreComplete(null);
                }
            }

            @Override public <T> void onFailure(Request<T> request, BaseErrorResponseEntity responseEntity) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(responseEntity);
            }
        });
    }

    @Override public boolean hasData() {
        return hasData;
    }

    /**
     * The count argument is passed through unchanged, so it must match the 30 used in the size
     * checks above.
     */
    public void setListRequest(int investorOrgId, int page, int count, LoadDataHandler callback) {
        iGetInvestOrgInfoModel.getInvestOrgInvestorListRequest(investorOrgId, page, count, callback);
    }
}
