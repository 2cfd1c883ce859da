/*
 * Loads the friends of the current user's friends and pushes both the list and a total count to
 * the view. getCacheData first shows the cached list, but only when it is non-empty, and it
 * ignores cache failures. refreshRequest and loadMoreRequest then fetch pages of 30 from the
 * network through setListRequest. page changes only on a successful result, and hasData comes from
 * whether the page was full. initModel must run first, because every request goes through the
 * model field.
 */
package com.mibetec.entity.presenter.ui.friend;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.FriendOfFriendResultDataEntity;
import com.mibetec.entity.iview.ui.friend.ISecondFriendListView;
import com.mibetec.entity.model.IGetFriendInfoModel;
import com.mibetec.entity.model.impl.GetFriendInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.client.Request;

/**
 * 好友的好友列表
 */

public class SecondFriendListPagePresenter extends BasePresenter<ISecondFriendListView> implements ISecondFriendPagePresenter{

    /**
     * Assigned in initModel; the cache and network calls throw a NullPointerException if they run
     * before it.
     */
    private IGetFriendInfoModel iGetFriendInfoModel;
    private int page;
    /**
     * Keeps its previous value whenever a response carries a null friends list.
     */
    private boolean hasData;
    /**
     * Set only by getDataFromFormalPage.
     */
    private int friendOfFriendCount;

    public SecondFriendListPagePresenter(ISecondFriendListView mView) {
        super(mView);
    }

    @Override
    public void getDataFromFormalPage(int friendOfFriendCount) {
        this.friendOfFriendCount = friendOfFriendCount;
    }

    @Override
    public void initModel() {
        iGetFriendInfoModel = new GetFriendInfoModelImpl();
    }

    @Override
    public void getCacheData() {
        // The cache result goes through the same count-then-list order as a network refresh.
        iGetFriendInfoModel.getSecondFriendListFromCache(new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result!=null && result instanceof FriendOfFriendResultDataEntity) {
                    FriendOfFriendResultDataEntity friendOfFriendResultDataEntity = (FriendOfFriendResultDataEntity) result;
                    // A null or empty cached list shows nothing and leaves the count untouched, so
                    // the view keeps its current state.
                    if (friendOfFriendResultDataEntity.getFriends() != null && !friendOfFriendResultDataEntity.getFriends().isEmpty()){
                        mView.updateSecondFriendCount(friendOfFriendResultDataEntity.getCount());
                        mView.refreshComplete(friendOfFriendResultDataEntity.getFriends());
                    }
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity entity) {

            }
        });
    }

    @Override
    public void refreshRequest() {
        setListRequest(1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (result!=null && result instanceof FriendOfFriendResultDataEntity) {
                    // A successful refresh resets the counter to page 1 before the size check.
                    page = 1;
                    FriendOfFriendResultDataEntity friendOfFriendResultDataEntity = (FriendOfFriendResultDataEntity) result;
                    // When friends is null, hasData stays unchanged, yet the count is still
                    // updated and refreshComplete receives null.
                    if (friendOfFriendResultDataEntity.getFriends() != null) {
                        // Example: 30 friends sets hasData to true and 29 sets it to false, which
                        // stops further load-more calls.
                        if (friendOfFriendResultDataEntity.getFriends().size() < 30) {
                            hasData = false;
                        } else {
                            hasData = true;
                        }
                    }
                    // The count shown is replaced by every successful response, and a load-more
                    // updates it in the same way.
                    mView.updateSecondFriendCount(friendOfFriendResultDataEntity.getCount());
                    mView.refreshComplete(friendOfFriendResultDataEntity.getFriends());
                }else {
                    mView.refreshComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "请求好友的好友列表失败");
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // Asks for the page after the last successful one, for example page 2 right after a
        // refresh.
        setListRequest(page+1, 30, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                if (result!=null && result instanceof FriendOfFriendResultDataEntity) {
                    // The counter moves only here, so a failed load-more asks for the same page
                    // again.
                    page++;
                    FriendOfFriendResultDataEntity friendOfFriendResultDataEntity = (FriendOfFriendResultDataEntity) result;
                    if (friendOfFriendResultDataEntity.getFriends() != null){
                        if(friendOfFriendResultDataEntity.getFriends().size() < 30){
                            hasData = false;
                        } else {
                            hasData = true;
                        }
                    }
                    mView.updateSecondFriendCount(friendOfFriendResultDataEntity.getCount());
                    mView.loadMoreComplete(friendOfFriendResultDataEntity.getFriends());
                }else {
                    mView.loadMoreComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "请求好友的好友列表失败");
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    public void setListRequest(int page, int pageSize, LoadDataHandler onNetResponseListener) {
        // The current uid is read at the moment of each call, so every request is made for
        // whichever user is current at that time.
        iGetFriendInfoModel.getSecondFriendListFromNet(MyApplication.getInstance().getCurrentUid(), page, pageSize, onNetResponseListener);
    }
}
