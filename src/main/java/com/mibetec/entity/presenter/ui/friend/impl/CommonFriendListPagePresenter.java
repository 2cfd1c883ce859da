/*
 * Pages through the common friends shared with one friend, 30 per page, and hands each page to a
 * refresh-list view. getDataFromFormalPage must store the friend id before any request, because
 * setListRequest reads it. refreshRequest and loadMoreRequest share the page counter and the
 * hasData flag: a refresh resets the page to 1, a load-more asks for the next page, and each
 * successful list reply decides whether more pages can follow.
 */
package com.mibetec.entity.presenter.ui.friend.impl;

import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.model.IGetFriendInfoModel;
import com.mibetec.entity.model.impl.GetFriendInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.friend.ICommonFriendPagePresenter;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;

import java.util.List;

public class CommonFriendListPagePresenter extends BasePresenter<IBaseRefreshListView>
        implements ICommonFriendPagePresenter {
    /**
     * Set after each list reply: true when the page came back full, so another page may exist.
     */
    boolean hasData;
    /**
     * Last page loaded successfully; it stays unchanged on failure or on a non-list reply, so the
     * next load-more asks for the same page again.
     */
    int page;
    private int friendId;
    private IGetFriendInfoModel iGetFriendInfoModel;

    public CommonFriendListPagePresenter(IBaseRefreshListView view) {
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
        setListRequest(1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object body) {
                if (body != null && body instanceof List) {
                    page = 1;
                    // A full page of 30 leaves hasData true; a reply of 12 items, for example,
                    // marks the end of the list.
                    if (((List) body).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.refreshComplete(body);
                } else {
                    // A null or non-list body still ends the refresh with null, so the view can
                    // stop its indicator.
                    mView.refreshComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity responseEntity) {
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(responseEntity);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // With page at 2, this asks for page 3; page only becomes 3 once that reply is a list.
        setListRequest(page + 1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object body) {
                if (body != null && body instanceof List) {
                    page++;
                    if (((List) body).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.loadMoreComplete(body);
                } else {
                    mView.loadMoreComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity responseEntity) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(responseEntity);
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    @Override
    public void getDataFromFormalPage(int friendId) {
        this.friendId = friendId;
    }

    public void setListRequest(int i, int pageSize, LoadDataHandler requestCallback) {
        // Requests the given page of common friends for the stored friendId, 30 per page.
        iGetFriendInfoModel.getCommonFriendList(friendId, i, 30, requestCallback);
    }
}
