/*
 * Shows the list of investment organizations, first from a local cache and then from the network
 * in pages of 30, on a list view typed on List<InvestOrg>. initModel must run before any other
 * call, since every method goes through the model it creates. getCacheData hands the view a cached
 * list only when it is non-empty and says nothing when the cache fails. refreshRequest and
 * loadMoreRequest share page and hasData: a refresh resets page to 1 and a load-more asks for page
 * + 1, moving the counter only on a successful list.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.model.IGetInvestOrgInfoModel;
import com.mibetec.entity.model.impl.GetInvestOrgInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.InvestOrg;
import com.belbebex.view.IRefreshPresenter;

import java.util.List;

public class InvestOrgPagePresenter extends BasePresenter<IBaseRefreshListView<List<InvestOrg>>> implements IRefreshPresenter{

    /**
     * Last page fetched from the network; 0 until a refresh succeeds, so load-more before that
     * asks for page 1.
     */
    int page;
    boolean hasData;

    private IGetInvestOrgInfoModel iGetInvestOrgInfoModel;

    public InvestOrgPagePresenter(IBaseRefreshListView<List<InvestOrg>> iInvestOrgView) {
        super(iInvestOrgView);
    }

    @Override public void initModel() {
        iGetInvestOrgInfoModel = new GetInvestOrgInfoModelImpl();
    }

    @Override public void getCacheData() {
        iGetInvestOrgInfoModel.getInvestOrgListFromCache(new OnNetResponseCallback() {
            @Override public void onSuccess(Object object) {
                if(object != null && object instanceof List) {
                    List<InvestOrg> investOrgList = (List<InvestOrg>) object;
                    // An empty cached list leads to no view call at all, so the view gets its
                    // first list from the network refresh instead.
                    if(!investOrgList.isEmpty()){
                        mView.refreshComplete(investOrgList);
                    }
                }
            }

            // Cache failures are ignored: no view call and no error message.
            @Override public void onFailure(BaseErrorResponseEntity babyFlashErrorResponseEntity) {

            }
        });
    }

    @Override public void refreshRequest() {
        setListRequest(1, 30, new LoadDataHandler() {

            @Override public <T> void onSuccess(Request<T> request, Object result) {
                if(result != null && result instanceof List) {
                    page = 1;
                    // Fewer than 30 rows means the end has been reached; a full page of 30 keeps
                    // hasData true even if it was the last one.
                    if(((List) result).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    // The cast is unchecked; the element type is taken on trust from what the
                    // model returns.
                    mView.refreshComplete((List<InvestOrg>) result);
                } else {
                    mView.refreshComplete(null);
                }
            }

            @Override public <T> void onFailure(Request<T> request, BaseErrorResponseEntity responseEntity) {
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(responseEntity);
            }
        });
    }

    @Override public void loadMoreRequest() {
        // Requests the page after the last successful one; since page changes only in onSuccess, a
        // failed load-more repeats the same page next time.
        setListRequest(page + 1, 30, new LoadDataHandler() {

            @Override public <T> void onSuccess(Request<T> request, Object result) {
                if(result != null && result instanceof List) {
                    page++;
                    if(((List) result).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.loadMoreComplete((List<InvestOrg>) result);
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
     * The count argument is ignored and 30 is always sent, which keeps the request size in step
     * with the size < 30 checks whatever a caller passes.
     */
    public void setListRequest(int page, int count, LoadDataHandler callback) {
        iGetInvestOrgInfoModel.getInvestOrgListFromNet(page, 30, callback);
    }
}
