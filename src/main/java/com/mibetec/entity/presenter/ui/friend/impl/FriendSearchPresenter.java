/*
 * Searches for friends by keyword and pages through the results 30 at a time for a search view.
 * clickSearchBtn stores the keyword and asks the view to show and refresh its list, and
 * refreshRequest and loadMoreRequest then reuse that stored keyword. The two requests share the
 * page counter and the hasData flag: a refresh resets to page 1, and a load-more asks for the next
 * page and advances only when a list comes back.
 */
package com.mibetec.entity.presenter.ui.friend.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.friend.IFriendSearchView;
import com.mibetec.entity.model.impl.GetFriendInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.friend.IFriendSearchPresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;

import java.util.List;

public class FriendSearchPresenter extends BasePresenter<IFriendSearchView> implements IFriendSearchPresenter {
    /**
     * True when the last reply was a full page of 30, so another page may follow.
     */
    boolean hasData;
    /**
     * Last page received; it stays unchanged on failure, so the next load-more asks for the same
     * page again.
     */
    int page;
    private GetFriendInfoModelImpl iGetFriendInfoModel;
    private String keyword;

    public FriendSearchPresenter(IFriendSearchView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetFriendInfoModel = new GetFriendInfoModelImpl();
    }

    @Override
    public void getCacheData() {
    }

    @Override
    public void refreshRequest() {
        // Before clickSearchBtn runs, keyword is still null and is passed on as null.
        setListRequest(keyword, 1, 30, new LoadDataHandler() {
            @Override
            public void onSuccess(Request request, Object body) {
                if (body != null && body instanceof List) {
                    page = 1;
                    // A reply of 30 results leaves more to fetch; a reply of 7, for example, ends
                    // the search.
                    if (((List) body).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.refreshComplete((List) body);
                } else {
                    mView.refreshComplete(null);
                }
            }

            @Override
            public void onFailure(Request request, BaseErrorResponseEntity responseEntity) {
                mView.refreshComplete(null);
                // Refresh failures show a string resource, while load-more failures show a literal
                // message.
                mView.showToastOrDialogWithCode(responseEntity, R.string.request_data_failed);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // With page at 2, this asks for page 3.
        setListRequest(keyword, page + 1, 30, new LoadDataHandler() {
            @Override
            public void onSuccess(Request request, Object body) {
                if (body != null && body instanceof List) {
                    page++;
                    if (((List) body).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.loadMoreComplete((List) body);
                } else {
                    mView.loadMoreComplete(null);
                }
            }

            @Override
            public void onFailure(Request request, BaseErrorResponseEntity responseEntity) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(responseEntity, "请求好友失败");
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    public void setListRequest(String keyword, int pageNumber, int pageSize, LoadDataHandler requestCallback) {
        iGetFriendInfoModel.searchFriendRequest(keyword, pageNumber, pageSize, requestCallback);
    }

    @Override
    public void clickSearchBtn(String keyword) {
        // Stored before the view refreshes, because both request methods read the field rather
        // than taking the keyword as an argument.
        this.keyword = keyword;
        mView.showRefreshList();
        mView.refresh();
    }
}
