/*
 * Loads a list one page at a time and hands each page to the view. refreshRequest asks the
 * subclass's getDataList for page 1, and loadMoreRequest asks it for page + 1. Each turns the
 * returned JSON into a list with parseData and passes it to refreshComplete or loadMoreComplete.
 * The shared page and hasData fields change only after a parse succeeds, so a failed request
 * leaves the paging position as it was. When needCache() is true, the raw JSON from a refresh is
 * written to getCachePath(), and getCacheData reads it back to show that list before the network
 * answers.
 */
package com.mibetec.entity.presenter.impl;

import android.text.TextUtils;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.IProjectBaseRefreshListView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.network.RequestCallback;
import com.mibetec.utility.FileUtils;
import com.google.gson.JsonElement;
import com.belbebex.view.IRefreshPresenter;

import java.util.List;

public abstract class BaseListPresenter<T> extends BasePresenter<IProjectBaseRefreshListView<List<T>>> implements
        IRefreshPresenter {

    /**
     * The last page that loaded successfully. loadMoreRequest asks for page + 1 and raises this
     * field only in its success branch.
     */
    protected int page = 1;
    /**
     * Whether another page is likely to exist. A full page of 30 items sets it true, and any
     * shorter page sets it false.
     */
    protected boolean hasData = true;

    public BaseListPresenter(IProjectBaseRefreshListView<List<T>> mView) {
        super(mView);
    }

    @Override
    public void refreshRequest() {
        // A refresh always asks for page 1, whatever page was loaded before, so the view is
        // expected to replace its list with the result.
        getDataList(1, new RequestCallback() {
            @Override
            public void onSuccess(JsonElement json) {
                // A null result from parseData is treated like a failed load: the view gets null
                // and page and hasData stay unchanged.
                List<T> dataList = parseData(json);
                if (dataList != null) {
                    page = 1;
                    // For example, a page of 30 items keeps load-more enabled, while a page of 12
                    // marks the end of the list.
                    hasData = dataList.size() >= 30 ? true : false;
                    mView.refreshComplete(dataList);
                    // page was set to 1 just above, so only needCache() decides whether the JSON
                    // is written to the cache file.
                    if (page == 1 && needCache()) {
                        FileUtils.write(getCachePath(), json.toString());
                    }
                } else {
                    mView.refreshComplete(null);
                }
            }

            @Override
            public void onFailed(BaseErrorResponseEntity baseErrorResponseEntity) {
                // refreshComplete(null) is called before the error is shown so the view can stop
                // its refresh indicator even when no data arrives.
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(baseErrorResponseEntity);
            }

            @Override
            public void onError(String msg) {
                mView.refreshComplete(null);
                // A transport error carries only a message, so it is wrapped with code 0 and shown
                // through the same error display as a server failure.
                mView.showToastOrDialogWithCode(new BaseErrorResponseEntity(0, msg));
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // The next page is requested while page still holds the old number. page is raised only in
        // onSuccess, so a failed load-more can simply be retried.
        getDataList(page + 1, new RequestCallback() {
            @Override
            public void onSuccess(JsonElement json) {
                List<T> dataList = parseData(json);
                if (dataList != null) {
                    // The counter moves forward only after the page has been parsed, so the next
                    // loadMoreRequest asks for the page after this one.
                    page++;
                    hasData = dataList.size() >= 30 ? true : false;
                    mView.loadMoreComplete(dataList);
                    if (page == 1 && needCache()) {
                        FileUtils.write(getCachePath(), json.toString());
                    }
                } else {
                    // A null list is passed so the view can finish its load-more state without
                    // adding any items.
                    mView.loadMoreComplete(null);
                }
            }

            @Override
            public void onFailed(BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(baseErrorResponseEntity);

            }

            @Override
            public void onError(String msg) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(new BaseErrorResponseEntity(0, msg));
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    /**
     * 获取缓存的数据并显示
     */
    @Override
    public void getCacheData() {
        // The cache is read only when the subclass opts in. An empty or missing file, or a cached
        // list with no items, leaves the view untouched.
        if (needCache()) {
            String json = FileUtils.read(getCachePath());
            if (!TextUtils.isEmpty(json)) {
                List<T> dataList = parseData(json);
                if (dataList != null && !dataList.isEmpty()) {
                    mView.refreshComplete(dataList);
                }
            }
        }
    }

    /**
     * 是否需要缓存
     */
    protected abstract boolean needCache();

    /**
     * 获取缓存的路径
     */
    protected abstract String getCachePath();

    /**
     * 获取数据
     *
     * @param page
     */
    public abstract void getDataList(int page, RequestCallback callback);

    /**
     * Parses a network response into the list for one page. A null return makes the callers report
     * the load as empty.
     */
    protected abstract List<T> parseData(JsonElement json);

    /**
     * Parses cache-file text. It must read the same format that refreshRequest writes with
     * json.toString().
     */
    protected abstract List<T> parseData(String json);


}
