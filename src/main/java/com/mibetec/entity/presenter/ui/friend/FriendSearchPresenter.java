/*
 * Runs a keyword search for friends in pages of 30 and hands each page to the list view.
 * clickSearchBtn stores the keyword and then calls the view's refresh. refreshRequest asks the
 * model for page 1 and loadMoreRequest asks for page + 1. Both set hasData from whether a full
 * page came back. page changes only after a List result arrives, so a failed load-more asks for
 * the same page again. initModel must run before any request, because setListRequest calls the
 * model field.
 */
package com.mibetec.entity.presenter.ui.friend;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.model.IGetFriendInfoModel;
import com.mibetec.entity.model.impl.GetFriendInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

import java.util.List;

public class FriendSearchPresenter extends BasePresenter<IBaseRefreshListView> implements IFriendSearchPresenter{

    /**
     * Created in initModel and null until then, so a request made earlier throws a
     * NullPointerException.
     */
    private IGetFriendInfoModel iGetFriendInfoModel;
    /**
     * Number of the last page loaded successfully; it is 0 until the first successful refresh.
     */
    private int page;
    /**
     * True only when the last page held at least 30 items, which means another page may exist;
     * false before any load.
     */
    private boolean hasData;
    /**
     * Stays null until clickSearchBtn runs, so a refresh made before that sends a null keyword.
     */
    private String keyword;

    public FriendSearchPresenter(IBaseRefreshListView mView) {
        super(mView);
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
        // Example: a reply with 30 items sets page to 1 and hasData to true, while a reply with 12
        // items sets hasData to false.
        setListRequest(keyword,1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                // A null or non-List result ends the refresh with null and leaves page and hasData
                // as they were.
                if (result!=null && result instanceof List) {
                    page = 1;
                    if( ((List)result).size() < 30){
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.refreshComplete(result);
                }else {
                    mView.refreshComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, R.string.request_data_failed);
            }
        });


    }

    @Override
    public void loadMoreRequest() {
        // After a refresh page is 1, so this asks for page 2, and success raises page to 2.
        setListRequest(keyword, page+1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (result!=null && result instanceof List) {
                    page++;
                    if(((List)result).size() < 30){
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.loadMoreComplete(result);
                }else {
                    mView.loadMoreComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(baseErrorResponseEntity,"请求好友失败");
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    public void setListRequest(String keyword, int page, int pageSize, LoadDataHandler onNetResponseListener) {
        iGetFriendInfoModel.searchFriendRequest(keyword, page, pageSize,onNetResponseListener);
    }

    @Override
    public void clickSearchBtn(String keyword) {
        // The keyword is stored before the refresh so that the request it triggers searches for
        // the new text.
        this.keyword = keyword;
        mView.refresh();
    }

}
