package com.mibetec.entity.presenter.ui.circle.impl;

import com.mibetec.entity.EntrepreneurTopicEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.model.IGetEntrepreneurTopicModel;
import com.mibetec.entity.model.impl.GetEntrepreneurTopicInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.belbebex.view.IRefreshPresenter;

import java.util.List;

/**
 * 创业话题列表
 *
 */

public class EntrepreneurTopicListPagePresenter extends BasePresenter<IBaseRefreshListView> implements IRefreshPresenter {
    int page;
    /**
     * Set to true only when the last page came back full (30 items). A shorter page means there is
     * nothing more to load.
     */
    boolean hasData;
    private IGetEntrepreneurTopicModel iGetEntrepreneurTopicModel;
    private int friendId;

    public EntrepreneurTopicListPagePresenter(IBaseRefreshListView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetEntrepreneurTopicModel = new GetEntrepreneurTopicInfoModelImpl();
    }

    @Override
    public void getCacheData() {
        List<EntrepreneurTopicEntity> cacheList = iGetEntrepreneurTopicModel.getEntrepreneurTopicListFromCache();
        if (cacheList != null && !cacheList.isEmpty())
            mView.refreshComplete(cacheList);
    }

    @Override
    public void refreshRequest() {
        setListRequest(1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object object) {
                if (object != null && object instanceof List<?>) {

                    // A successful refresh resets paging to the first page. page stays unchanged
                    // when the response is not a list or the request fails.
                    page = 1;
                    if (((List<?>) object).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.refreshComplete(object);
                } else {
                    mView.refreshComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorResponse) {
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(errorResponse);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // page advances only after a successful response, so a failed load-more retries the same
        // page.
        setListRequest(page + 1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object object) {
                if (object != null && object instanceof List<?>) {
                    page++;
                    if (((List<?>) object).size() < 30)
                        hasData = false;
                    else
                        hasData = true;
                    mView.loadMoreComplete(object);
                } else {
                    mView.loadMoreComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorResponse) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(errorResponse);
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    /**
     * The pagesize argument is ignored and 30 is always requested. That matches the 30 used for
     * the hasData checks.
     */
    public void setListRequest(int page, int pagesize, LoadDataHandler callback) {
        iGetEntrepreneurTopicModel.getEntrepreneurTopicListFromNet(page, 30, callback);
    }
}
