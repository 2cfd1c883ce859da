/*
 * Runs the current user's friends-of-friends list page. It can show a cached list first through
 * getCacheData, then load pages of 30 from the network through setListRequest, which always sends
 * the logged-in user's id. refreshRequest asks for page 1. loadMoreRequest asks for the page after
 * the last one that loaded. Both callbacks update the shared page and hasData fields before
 * handing the list to the view. initModel must run before any load, because the model field is
 * null until it does.
 */
package com.mibetec.entity.presenter.ui.friend.impl;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.FriendOfFriendResultDataEntity;
import com.mibetec.entity.iview.ui.friend.ISecondFriendListView;
import com.mibetec.entity.model.IGetFriendInfoModel;
import com.mibetec.entity.model.impl.GetFriendInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.friend.ISecondFriendPagePresenter;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;

public class SecondFriendListPagePresenter extends BasePresenter<ISecondFriendListView> implements ISecondFriendPagePresenter {

    private IGetFriendInfoModel iGetFriendInfoModel;

    //私有数据
    private int friendOfFriendCount;
    /**
     * True when the last page that arrived held at least 30 friends. It starts false and is left
     * unchanged when a response has a null friend list.
     */
    boolean hasData;
    /**
     * Last page loaded successfully; it starts at 0, so a load-more before any refresh asks for
     * page 1.
     */
    int page;

    public SecondFriendListPagePresenter(ISecondFriendListView iSecondFriendListView) {
        super(iSecondFriendListView);
    }

    @Override
    public void getDataFromFormalPage(int count) {
        // Stores the count handed over by the page that opened this one.
        friendOfFriendCount = count;
    }

    @Override
    public void initModel() {
        iGetFriendInfoModel = new GetFriendInfoModelImpl();
    }

    @Override
    public void getCacheData() {
        iGetFriendInfoModel.getSecondFriendListFromCache(new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The view is updated only for a non-empty cached list, so a missing, empty or
                // failed cache read leaves the view as it was.
                if(data != null && data instanceof FriendOfFriendResultDataEntity){
                    FriendOfFriendResultDataEntity resultEntity = (FriendOfFriendResultDataEntity) data;
                    if(resultEntity.getFriends()!=null && !resultEntity.getFriends().isEmpty()){
                        mView.updateSecondFriendCount(resultEntity.getCount());
                        mView.refreshComplete(resultEntity.getFriends());
                    }
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {

            }
        });
    }

    @Override
    public void refreshRequest() {
        setListRequest(1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> apiRequest, Object o) {
                if (o != null && o instanceof FriendOfFriendResultDataEntity) {
                    // The page is reset only after a typed response arrives, so a failed refresh
                    // keeps the previous paging position.
                    page=1;
                    FriendOfFriendResultDataEntity resultEntity = (FriendOfFriendResultDataEntity) o;
                    if(resultEntity.getFriends()!=null){
                        // 30 matches the requested page size: a page of 12 marks the end, while
                        // exactly 30 keeps hasData true even if the next page turns out empty.
                        if(resultEntity.getFriends().size()<30){
                            hasData=false;
                        }else{
                            hasData=true;
                        }
                    }
                    mView.updateSecondFriendCount(resultEntity.getCount());
                    mView.refreshComplete(resultEntity.getFriends());
                }else{
                    // A response of another type still completes the refresh with null, so the
                    // view is told the refresh has ended.
                    mView.refreshComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> apiRequest, BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "请求好友的好友列表失败");
            }
        });

    }

    @Override
    public void loadMoreRequest() {
        // The page is advanced only in onSuccess. After a refresh, page is 1, so this asks for 2
        // and page becomes 2 only if that response is valid.
        setListRequest(page + 1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> apiRequest, Object o) {
                if (o != null && o instanceof FriendOfFriendResultDataEntity) {
                    page=page+1;
                    FriendOfFriendResultDataEntity resultEntity = (FriendOfFriendResultDataEntity) o;
                    if(resultEntity.getFriends()!=null){
                        if(resultEntity.getFriends().size()<30){
                            hasData=false;
                        }else{
                            hasData=true;
                        }
                    }
                    mView.updateSecondFriendCount(resultEntity.getCount());
                    mView.loadMoreComplete(resultEntity.getFriends());
                }else{
                    mView.loadMoreComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> apiRequest, BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "请求好友的好友列表失败");
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    /**
     * taskSize is the number of items per page; the user id always comes from the application, not
     * from the caller.
     */
    public void setListRequest(int page, int taskSize, LoadDataHandler requestCallback) {
        iGetFriendInfoModel.getSecondFriendListFromNet(MyApplication.getInstance().getUserId(), page, taskSize, requestCallback);
    }

}
