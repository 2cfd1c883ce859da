/*
 * Presenter for one project collection's detail list, which loads 30 items per page by collection
 * id. getDataFromFormalPage must store the collection id before refreshRequest or loadMoreRequest,
 * because both send it to the model through setListRequest. page and hasData change only when the
 * response is a List. Any other successful result completes the view with null and leaves both
 * values as they were.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectCollectionDetailPagePresenter;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;

import java.util.List;

/**
 * 项目收藏夹详情页的Presenter
 */

public class ProjectCollectionDetailPagePresenter extends BasePresenter<IBaseRefreshListView>
        implements IProjectCollectionDetailPagePresenter {

    private IGetProjectInfoModel iGetProjectInfoModel;
    private int cid;

    /**
     * Java defaults apply: page starts at 0 and hasData at false until the first successful
     * refresh sets them.
     */
    int page;
    boolean hasData;

    public ProjectCollectionDetailPagePresenter(IBaseRefreshListView iBaseRefreshListView) {
        super(iBaseRefreshListView);
    }

    @Override
    public void initModel() {
        iGetProjectInfoModel = new GetProjectInfoModelImpl();
    }

    @Override
    public void getDataFromFormalPage(int data) {
        this.cid = data;
    }

    //没有缓存的
    @Override
    public void getCacheData() {

    }

    @Override
    public void refreshRequest() {
        setListRequest(cid, 1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> apiRequest, Object data) {
                // A success whose data is not a List is handled like an empty result: the view
                // gets null, and page and hasData keep their values.
                if (data != null && data instanceof List) {
                    page = 1;
                    if (((List) data).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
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
        // page + 1 is requested, but page advances only on a List success, so after a failure the
        // same page is asked for again.
        setListRequest(cid, page + 1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> apiRequest, Object data) {
                if (data != null && data instanceof List) {
                    page = page + 1;
                    if (((List) data).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.loadMoreComplete(data);
                } else {
                    mView.loadMoreComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> apiRequest, final BaseErrorResponseEntity entity) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(entity);
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    public void setListRequest(int key, int page, int count, LoadDataHandler callback) {
        // Both callers pass 30, and the model is always sent 30. This keeps the "fewer than 30
        // means no more" check in the callbacks consistent.
        iGetProjectInfoModel.getProjectCollectionDetailListFromNet(key, page, 30, callback);
    }
}
