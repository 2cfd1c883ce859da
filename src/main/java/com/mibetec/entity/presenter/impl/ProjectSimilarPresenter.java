/*
 * Pages through the projects similar to one project id, asking the project info model for 30 items
 * per page and passing each page to the list view. The model built by initModel and the id stored
 * by getDataFromArgs must both be set before either request runs, because setListRequest reads
 * both. refreshRequest starts again at page 1, and loadMoreRequest asks for the page after the
 * last one loaded. Both record in hasData whether the page came back full, and the view reads that
 * flag through hasData(). A failure sends null to the view and shows the error entity.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.project.IProjectSimilarListView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectSimilarPresenter;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;

import java.util.List;

public class ProjectSimilarPresenter extends BasePresenter<IProjectSimilarListView> implements IProjectSimilarPresenter {
    private IGetProjectInfoModel iGetProjectInfoModel;
    /**
     * Stays 0 until getDataFromArgs is called.
     */
    private int pid;
    /**
     * Last page that loaded successfully. It only moves forward in onSuccess, so a load-more that
     * fails asks for the same page again next time.
     */
    int page;
    boolean hasData;

    public ProjectSimilarPresenter(IProjectSimilarListView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iGetProjectInfoModel = new GetProjectInfoModelImpl();
    }

    @Override
    public void getDataFromArgs(int pid) {
        this.pid = pid;

    }

    @Override
    public void getCacheData() {

    }

    @Override
    public void refreshRequest() {
        setListRequest(1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object data) {
                // A null or non-List response reaches the view as null and leaves page and hasData
                // as they were.
                if (data != null && data instanceof List) {
                    page = 1;
                    List list = (List) data;
                    // A page shorter than the page size means there is nothing more to load
                    if (list.size() < 30)
                        hasData = false;
                    else
                        hasData = true;

                    mView.refreshComplete(list);
                } else {
                    mView.refreshComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity entity) {
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(entity);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // Right after a refresh, page is 1, so this asks for page 2. The field becomes 2 only once
        // that page arrives.
        setListRequest(page + 1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object data) {
                if (data != null && data instanceof List) {
                    page++;
                    List list = (List) data;
                    if (list.size() < 30)
                        hasData = false;
                    else
                        hasData = true;

                    mView.loadMoreComplete(list);
                } else {
                    mView.loadMoreComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity entity) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(entity);
            }
        });
    }

    /**
     * The page parameter hides the field of the same name, so the value passed in is the one sent.
     */
    private void setListRequest(int page, int pageSize, LoadDataHandler callBack) {
        iGetProjectInfoModel.getProjectSimilarFromNet(pid, page, pageSize, callBack);
    }

    @Override
    public boolean hasData() {
        return hasData;
    }
}
