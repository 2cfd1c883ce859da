/*
 * Drives an investor search screen: it shows the current user's stored search history, records
 * each keyword searched, and pages results 30 at a time through the investor model. clickSearchBtn
 * stores the keyword, saves it, moves it to the front of the in-memory history, shows the result
 * list and asks the view to refresh. refreshRequest and loadMoreRequest use that stored keyword
 * and share page and hasData, resetting page to 1 on refresh and advancing it only after a
 * successful load-more. Unlike the invest-org screens, the callbacks take no Request, and a
 * successful reply that is not a list is shown to the user as a server error.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.InvestorSearchHistoryHelper;
import com.mibetec.entity.InvestorSearchHistoryEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.investor.IInvestorSearchView;
import com.mibetec.entity.model.IGetInvestorInfoModel;
import com.mibetec.entity.model.impl.GetInvestorInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.invest.IInvestorSearchPresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.WeLianState;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class InvestorSearchPresenter extends BasePresenter<IInvestorSearchView> implements IInvestorSearchPresenter {

    /**
     * In-memory history, refilled by getSearchHistory and edited in place by clickSearchBtn and
     * clearSearchHistory; the view is handed this same list.
     */
    private List<InvestorSearchHistoryEntity> history = new ArrayList<>();

    int page;
    boolean hasData;

    /**
     * Null until clickSearchBtn runs, so an earlier refresh sends a null keyword.
     */
    private String keyword;

    private IGetInvestorInfoModel iGetInvestorInfoModel;

    public InvestorSearchPresenter(IInvestorSearchView iInvestorSearchView) {
        super(iInvestorSearchView);
    }

    @Override public void initModel() {
        iGetInvestorInfoModel = new GetInvestorInfoModelImpl();
    }

    @Override public void getSearchHistory() {
        history.clear();
        // Replaces the in-memory list with the user's stored history, read with the bounds 0 and
        // 5.
        history.addAll(InvestorSearchHistoryHelper.queryHistory(MyApplication.getInstance().getUserId(), 0L, 5L));

        // No history means both the history list and the result list are hidden.
        if(history.isEmpty()) {
            mView.hideHistoryList();
            mView.hideRefreshList();
        } else {
            mView.showHistoryList();
            mView.updateSearchHistory(history);
        }
    }

    @Override public void clearSearchHistory() {
        // Storage is cleared before memory, and the view gets the empty list before both lists are
        // hidden.
        InvestorSearchHistoryHelper.clearHistory(MyApplication.getInstance().getUserId());
        history.clear();
        mView.updateSearchHistory(history);
        mView.hideHistoryList();
        mView.hideRefreshList();
    }

    @Override public void getCacheData() {
    }

    @Override public void refreshRequest() {
        setListRequest(keyword, 1, 30, new OnNetResponseCallback() {
            @Override public void onSuccess(Object object) {
                // A non-list reply, null included, is treated as a failure: the view gets null and
                // an error built from SERVER_RETURN_ERROR, with R.string.request_data_failed as
                // the fallback text, while page and hasData stay unchanged.
                if(object != null && object instanceof List) {
                    page = 1;
                    // Under 30 rows means no further page; exactly 30 keeps hasData true, so one
                    // more load-more may come back short or empty.
                    if(((List) object).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.refreshComplete((List) object);
                } else {
                    mView.refreshComplete(null);

                    mView.showToastOrDialogWithCode(
                            new BaseErrorResponseEntity(WeLianState.SERVER_RETURN_ERROR.state(), WeLianState.SERVER_RETURN_ERROR.getMessage()),
                            R.string.request_data_failed);
                }
            }

            // The error from the model is shown with the same fallback text as the non-list case.
            @Override public void onFailure(BaseErrorResponseEntity responseEntity) {
                mView.refreshComplete(null);

                mView.showToastOrDialogWithCode(responseEntity, R.string.request_data_failed);
            }
        });
    }

    @Override public void loadMoreRequest() {
        // Asks for the page after the last successful one; page moves only on success, so after a
        // failure the same page is asked for again.
        setListRequest(keyword, page + 1, 30, new OnNetResponseCallback() {
            @Override public void onSuccess(Object object) {
                if(object != null && object instanceof List) {
                    page++;
                    if(((List) object).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.loadMoreComplete((List) object);
                } else {
                    mView.loadMoreComplete(null);

                    mView.showToastOrDialogWithCode(
                            new BaseErrorResponseEntity(WeLianState.SERVER_RETURN_ERROR.state(), WeLianState.SERVER_RETURN_ERROR.getMessage()),
                            R.string.request_data_failed);
                }
            }

            @Override public void onFailure(BaseErrorResponseEntity responseEntity) {
                mView.loadMoreComplete(null);

                mView.showToastOrDialogWithCode(responseEntity, R.string.request_data_failed);
            }
        });
    }

    @Override public boolean hasData() {
        return hasData;
    }

    /**
     * count is ignored and 30 is always sent, in step with the size < 30 checks.
     */
    public void setListRequest(String keyword, int page, int count, OnNetResponseCallback callback) {
        iGetInvestorInfoModel.searchInvestorRequest(keyword, page, 30, callback);
    }

    @Override public void clickSearchBtn(String keyword) {
        this.keyword = keyword;

        // Reports the search to the app's investor handler before the keyword is saved.
        MyApplication.contextHelper.getInvestorHandler().onInvestorSearch();

        InvestorSearchHistoryHelper.saveKeyword(keyword, MyApplication.getInstance().getUserId());
        InvestorSearchHistoryEntity searchHistoryEntity = new InvestorSearchHistoryEntity();
        searchHistoryEntity.content = keyword;
        searchHistoryEntity.uid = MyApplication.getInstance().getUserId();
        InvestorSearchHistoryHelper.saveEntity(searchHistoryEntity);

        // Moves the keyword to the front: a matching entry is removed and the new one inserted at
        // index 0, so [x, y, z] with a search for "z" becomes [z, x, y]. Nothing trims the list
        // here; it can exceed five entries until getSearchHistory reloads.
        if(!history.isEmpty()) {
            for(int i = 0, size = history.size(); i < size; i++) {
                InvestorSearchHistoryEntity historyEntity = history.get(i);
                if(keyword.equals(historyEntity.content)) {
                    history.remove(historyEntity);
                    // The break matters because size was captured before the loop; after a
                    // removal, further steps would read past the end.
                    break;
                }
            }
            history.add(0, searchHistoryEntity);
        } else {
            history.add(searchHistoryEntity);
        }

        mView.updateSearchHistory(history);

        // Shows the result list in place of the history before asking the view to refresh.
        mView.hideHistoryList();
        mView.showRefreshList();
        mView.refresh();
    }
}
