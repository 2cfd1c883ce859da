/*
 * Loads one page of a user's friends of friends. fetchPage wraps the page callback in a converter
 * and passes it, with the current uid and the page number, to
 * AddFriendRequest.fetchFriendOfFriends. The converter turns the server's group response into the
 * list result the swipe-refresh page expects and pushes the group's total count to the fragment.
 */
package com.mibetec.welian.presenter.biz.friend;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.FriendGroupEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AddFriendRequest;
import com.mibetec.welian.datasource.net.bean.FriendBean;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.fragment.friend.FriendOfFriendFragment;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

public class SecondFriendListPagePresenter extends SwipeLayoutPageBizPresenter<FriendBean> {
    private AddFriendRequest friendApi;
    private FriendOfFriendFragment friendOfFriendFragment;

    /**
     * Construct a presenter instance based on a {@link SwipeRefreshPageFragment}
     *
     * @param fragment the {@link SwipeRefreshPageFragment} instance
     */
    public SecondFriendListPagePresenter(SwipeRefreshPageFragment<FriendBean> fragment) {
        super(fragment);
        // The fragment must be a FriendOfFriendFragment; any other SwipeRefreshPageFragment makes
        // this cast throw ClassCastException.
        this.friendOfFriendFragment = (FriendOfFriendFragment) fragment;
        this.friendApi = new AddFriendRequest();
    }

    @Override
    public void fetchPage(int page, int size, boolean refresh, NetCallback<DataResult<FriendBean>> callback) {
        BaseDataManagerUICallBack newCallback = NetCallback.newCallback(callback, new BaseDataManagerUICallBack.Converter<DataResult<FriendBean>, ApiResponse<FriendGroupEntity>>() {
            @Override
            public DataResult<FriendBean> convert(ApiResponse<FriendGroupEntity> response, ResponseInfo responseInfo) {
                DataResult<FriendBean> dataResult = new DataResult<>();
                // The paging fields and status are copied unchanged, so the pager can tell whether
                // more pages exist.
                dataResult.page = response.page;
                dataResult.code = response.code;
                dataResult.message = response.message;
                dataResult.hasMore = response.hasMore;
                FriendGroupEntity friendGroupEntity = response.data;
                // Without a group, data is not assigned and the fragment's count stays unchanged.
                if (friendGroupEntity != null) {
                    // The count shown comes from the group total, not from the number of entries
                    // on this page.
                    friendOfFriendFragment.setFriendCount(friendGroupEntity.count);
                    // The group carries cache entities; the list shows their card fields.
                    java.util.ArrayList<FriendBean> beans = new java.util.ArrayList<>();
                    // A group with a null list yields an empty page rather than null data.
                    if (friendGroupEntity.list != null) {
                        for (com.mibetec.welian.datasource.db.cache.FriendEntity f : friendGroupEntity.list) {
                            FriendBean b = new FriendBean();
                            b.uid = f.uid;
                            b.name = f.name;
                            b.avatar = f.avatar;
                            b.company = f.company;
                            b.position = f.position;
                            beans.add(b);
                        }
                    }
                    dataResult.data = beans;
                }
                return dataResult;
            }
        });
        friendApi.fetchFriendOfFriends(MyApplication.getInstance().getUid(), page,newCallback);
    }
}
