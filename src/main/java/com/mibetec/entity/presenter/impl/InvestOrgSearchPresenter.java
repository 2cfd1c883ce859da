/*
 * Drives an investment organization search screen: it shows the current user's stored search
 * history, records each new keyword, and pages search results 30 at a time. clickSearchBtn is the
 * entry point for a search: it stores the keyword, saves it, moves it to the front of the
 * in-memory history, swaps the history list for the result list and asks the view to refresh.
 * refreshRequest and loadMoreRequest then use the keyword from the latest clickSearchBtn, with the
 * same page and hasData rules as the other list presenters. The history list is shared by
 * getSearchHistory, clearSearchHistory and clickSearchBtn, and the view is handed the same list
 * object each time.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.InvestOrgSearchHistoryHelper;
import com.mibetec.entity.InvestOrgSearchHistoryEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.investor.IInvestOrgSearchView;
import com.mibetec.entity.model.IGetInvestOrgInfoModel;
import com.mibetec.entity.model.impl.GetInvestOrgInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.invest.IInvestOrgSearchPresenter;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;

import java.util.ArrayList;
import java.util.List;

public class InvestOrgSearchPresenter extends BasePresenter<IInvestOrgSearchView> implements IInvestOrgSearchPresenter {

    /**
     * In-memory history, refilled from storage by getSearchHistory and edited in place by
     * clickSearchBtn and clearSearchHistory.
     */
    private List<InvestOrgSearchHistoryEntity> history = new ArrayList<>();

    int page;
    boolean hasData;

    /**
     * Null until clickSearchBtn runs, so a refresh or load-more before any search sends a null
     * keyword.
     */
    private String keyword;

    private IGetInvestOrgInfoModel iGetInvestOrgInfoModel;

    public InvestOrgSearchPresenter(IInvestOrgSearchView iInvestOrgSearchView) {
        super(iInvestOrgSearchView);
    }

    @Override public void initModel() {
        iGetInvestOrgInfoModel = new GetInvestOrgInfoModelImpl();
    }

    @Override public void getSearchHistory() {
        history.clear();
        // Reloads the current user's history from storage with the bounds 0 and 5, dropping any
        // in-memory edits made since the last load.
        history.addAll(InvestOrgSearchHistoryHelper.queryHistory(MyApplication.getInstance().getUserId(), 0L, 5L));

        // With no history there is nothing to show, so both the history list and the result list
        // are hidden.
        if(history.isEmpty()) {
            mView.hideHistoryList();
            mView.hideRefreshList();
        } else {
            mView.showHistoryList();
            mView.updateSearchHistory(history);
        }
    }

    @Override public void clearSearchHistory() {
        // Storage is cleared first, then the in-memory list, and the view gets the now-empty list
        // before both lists are hidden.
        InvestOrgSearchHistoryHelper.clearHistory(MyApplication.getInstance().getUserId());
        history.clear();
        mView.updateSearchHistory(history);
        mView.hideHistoryList();
        mView.hideRefreshList();
    }

    @Override public void getCacheData() {
    }

    @Override public void refreshRequest() {
        setListRequest(keyword, 1, 30, new LoadDataHandler() {

            @Override public <T> void onSuccess(Request<T> request, Object result) {
                if(result != null && result instanceof List) {
                    page = 1;
                    if(((List) result).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.refreshComplete((List) result);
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
        setListRequest(keyword, page + 1, 30, new LoadDataHandler() {

            @Override public <T> void onSuccess(Request<T> request, Object result) {
                if(result != null && result instanceof List) {
                    page++;
                    if(((List) result).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.loadMoreComplete((List) result);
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
     * count is ignored and 30 is always sent, matching the size < 30 checks in the callbacks.
     */
    public void setListRequest(String keyword, int page, int count, LoadDataHandler callback) {
        iGetInvestOrgInfoModel.searchInvestOrgRequest(keyword, page, 30, callback);
    }

    /**
     * Also reports the search to the app's invest-org handler before saving the keyword.
     */
    @Override public void clickSearchBtn(String keyword) {
        this.keyword = keyword;

        MyApplication.contextHelper.getInvestOrgHandler().onInvestOrgSearch();

        InvestOrgSearchHistoryHelper.saveKeyword(keyword, MyApplication.getInstance().getUserId());
        InvestOrgSearchHistoryEntity searchHistoryEntity = new InvestOrgSearchHistoryEntity();
        searchHistoryEntity.content = keyword;
        searchHistoryEntity.uid = MyApplication.getInstance().getUserId();
        InvestOrgSearchHistoryHelper.saveEntity(searchHistoryEntity);

        // Moves the keyword to the front: an entry with the same text is removed and the new
        // entity inserted at index 0. Example: history [a, b, c] and a search for "b" gives [b, a,
        // c]; a new keyword "d" gives [d, a, b, c]. No cap is applied here, so the list can grow
        // past five until getSearchHistory reloads it.
        if(!history.isEmpty()) {
            for(int i = 0, size = history.size(); i < size; i++) {
                InvestOrgSearchHistoryEntity historyEntity = history.get(i);
                if(keyword.equals(historyEntity.content)) {
                    history.remove(historyEntity);
                    // The break is required because size was read before the loop; going on after
                    // a removal would index one past the end.
                    break;
                }
            }
            history.add(0, searchHistoryEntity);
        } else {
            history.add(searchHistoryEntity);
        }

        mView.updateSearchHistory(history);

        // Swaps the history list for the result list before the refresh so the new results are on
        // screen.
        mView.hideHistoryList();
        mView.showRefreshList();
        mView.refresh();
    }
}
