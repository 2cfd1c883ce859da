/*
 * Tracks paging state for a refreshable list and turns network results into view updates.
 * refreshDataComplete and loadMoreDataComplete each return a new callback. On success with a List,
 * these callbacks reset the page to 1 or advance it by one, set hasData from whether the batch
 * filled a 30-item page, then pass the data to the IBaseRefreshListView and to the optional
 * listener. Null or non-list results and failures pass null to the view's matching completion
 * method; failures also show the error through the view. All callbacks share this instance's page
 * and hasData fields, and cached data changes neither.
 */
package com.belbebex.view.listviewhelper.imp;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.belbebex.view.listviewhelper.IHandleRefreshDataReturn;

import java.util.List;

/**
 * 用于处理有分页的加载数据结果,通过接口回调进行消息通知。
 */
public class PagingHandleRefreshDataReturn<DATA> implements IHandleRefreshDataReturn<DATA> {
    /**
     * Starts at the constructor value, is reset to 1 by a list refresh and is increased by one by
     * each list load-more. Failures and non-list results leave it as is.
     */
    private int page;
    private PagingHandleRefreshDataReturnListener listener;
    private IBaseRefreshListView iBaseRefreshListView;
    /**
     * Stays false until the first list result arrives from either callback.
     */
    private boolean hasData;

    public void setListener(PagingHandleRefreshDataReturnListener listener) {
        this.listener = listener;
    }

    public PagingHandleRefreshDataReturn(IBaseRefreshListView iBaseRefreshListView,int initalPage){
        this.iBaseRefreshListView=iBaseRefreshListView;
        this.page=initalPage;
    }

    @Override
    public void handleCacheData(DATA data) {
        // Only List results are shown; anything else is dropped without notifying the view or the
        // listener.
        if(data!=null&&data instanceof List){
            iBaseRefreshListView.refreshComplete(data);
            if(listener!=null){
                listener.handleCacheDataComplete(data);
            }
        }
    }

    @Override
    public OnNetResponseCallback refreshDataComplete() {
        return new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if(data!=null&&data instanceof List){
                    // A refresh replaces the list contents, so paging restarts at 1 whatever the
                    // initial page was. For example, after reaching page 3, a refresh of 30 items
                    // sets page 1 and hasData true.
                    page=1;
                    // a page holds 30 items; a shorter one is the last
                    if(((List) data).size()<30){
                        hasData=false;
                    }else{
                        hasData=true;
                    }
                    iBaseRefreshListView.refreshComplete(data);
                    if(listener!=null){
                        listener.refreshDataCompleteSuccess(data);
                    }
                }else{
                    // Null or non-list data still completes the refresh on the view, with null,
                    // and leaves page and hasData unchanged.
                    iBaseRefreshListView.refreshComplete(null);
                    if(listener!=null){
                        listener.refreshDataCompleteSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                // The view is completed with null before the error is shown, and the listener is
                // called last.
                iBaseRefreshListView.refreshComplete(null);
                iBaseRefreshListView.showToastOrDialogWithCode(baseErrorResponseEntity);
                if(listener!=null){
                    listener.refreshDataCompleteError(baseErrorResponseEntity);
                }
            }
        };
    }

    @Override
    public OnNetResponseCallback loadMoreDataComplete() {
        return new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if(data!=null&&data instanceof List){
                    // For example, from page 1 a load-more of 30 items gives page 2 and hasData
                    // true; a following batch of 12 gives page 3 and hasData false.
                    page++;
                    if(((List) data).size()<30){
                        hasData=false;
                    }else{
                        hasData=true;
                    }
                    iBaseRefreshListView.loadMoreComplete(data);
                    if(listener!=null){
                        listener.loadMoreDataCompleteSuccess(data);
                    }
                }else{
                    // As in refresh, non-list data ends the load-more with null and does not move
                    // the page.
                    iBaseRefreshListView.loadMoreComplete(null);
                    if(listener!=null){
                        listener.loadMoreDataCompleteSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                iBaseRefreshListView.loadMoreComplete(null);
                iBaseRefreshListView.showToastOrDialogWithCode(baseErrorResponseEntity);
                if(listener!=null){
                    listener.loadMoreDataCompleteError(baseErrorResponseEntity);
                }
            }
        };
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    /**
     * After a refresh returns page 1, each load-more that succeeds with a list moves it up by one.
     */
    public int getCurrentPage(){
        return page;
    }

    /**
     * Each method is called after the view has been updated for the same result.
     */
    public interface PagingHandleRefreshDataReturnListener<DATA>{

        public void handleCacheDataComplete(DATA data);

        public void refreshDataCompleteSuccess(DATA data);

        public void refreshDataCompleteError(BaseErrorResponseEntity baseErrorResponseEntity);

        public void loadMoreDataCompleteSuccess(DATA data);

        public void loadMoreDataCompleteError(BaseErrorResponseEntity baseErrorResponseEntity);
    }
}
