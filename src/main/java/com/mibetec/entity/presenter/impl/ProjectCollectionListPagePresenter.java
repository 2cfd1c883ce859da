/*
 * Presenter for the list of project collections, which loads the whole list in one request.
 * getCacheData shows a cached copy, then refreshRequest replaces it with the network result, and
 * each is sorted with ProjectCollectionComparator before the view gets it. There is no paging:
 * loadMoreRequest does nothing and hasData always returns false.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.comparator.ProjectCollectionComparator;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.belbebex.view.IRefreshPresenter;

import java.util.Collections;
import java.util.List;

/**
 * 项目收藏夹列表页的控制器
 */

public class ProjectCollectionListPagePresenter extends BasePresenter<IBaseRefreshListView> implements IRefreshPresenter {

    private IGetProjectInfoModel iGetProjectInfoModel;

    public ProjectCollectionListPagePresenter(IBaseRefreshListView iBaseRefreshListView) {
        super(iBaseRefreshListView);
    }

    @Override
    public void initModel() {
        iGetProjectInfoModel = new GetProjectInfoModelImpl();
    }

    @Override
    public void getCacheData() {
        iGetProjectInfoModel.getProjectCollectionListFromCache(new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cached data is shown only if it is a non-empty List, and the failure
                // callback does nothing. So an empty or failed cache read leaves the view as it
                // was, without an empty refresh. The sort reorders the returned list in place.
                if (data != null && data instanceof List && !((List) data).isEmpty()) {
                    Collections.sort(((List) data), new ProjectCollectionComparator());
                    mView.refreshComplete(data);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity entity) {

            }
        });
    }

    @Override
    public void refreshRequest() {
        iGetProjectInfoModel.getProjectCollectionListFromNet(new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> apiRequest, Object data) {
                // A success whose data is not a List completes the refresh with null, the same as
                // a failure but without an error message.
                if (data != null && data instanceof List) {
                    Collections.sort(((List) data), new ProjectCollectionComparator());
                    mView.refreshComplete(data);
                } else {
                    mView.refreshComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> apiRequest, final BaseErrorResponseEntity entity) {
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(entity);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
    }

    @Override
    public boolean hasData() {
        // Always false, since the full collection list arrives in one request and there is never a
        // further page.
        return false;
    }
}
