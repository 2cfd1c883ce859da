/*
 * Loads the signed-in user's friend list for a swipe-refresh page in two stages on the shared
 * single-thread executor. First the database copy is sorted and delivered at once. Then the
 * network list is fetched, stored and delivered through the same callback. The page, size and
 * refresh arguments are not used, so every call reloads the whole list.
 */
package com.mibetec.welian.presenter.biz.friend;

import com.common.threads.SingleThreadExecutor;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.comparator.FriendComparator;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AddFriendRequest;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.pelroren.dbmanager.dao.FriendController;
import com.pelroren.dbmanager.dao.UserDetailDao;

import java.util.ArrayList;
import java.util.Collections;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

public class FirstFriendListPresenter extends SwipeLayoutPageBizPresenter<FriendEntity> {
    /**
     * Shared request object: it fetches the friends, and its deliverResult hands each result to
     * the page callback.
     */
    private AddFriendRequest friendSource = new AddFriendRequest();

    public FirstFriendListPresenter(SwipeRefreshPageFragment<FriendEntity> fragment) {
        super(fragment);
    }

    @Override
    public void fetchPage(int page, int size, boolean refresh, final NetCallback<DataResult<FriendEntity>> callback) {
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // deliver the locally stored friends first, then the fetched list in the same result
                ArrayList<FriendEntity> friends = FriendController.queryAll(MyApplication.getInstance().getUid());
                Collections.sort(friends, new FriendComparator());
                DataResult<FriendEntity> listDataResult = new DataResult<FriendEntity>();
                // The code 1000 is also used for the second delivery, because the same DataResult
                // object carries both lists.
                listDataResult.code = 1000;
                listDataResult.data = friends;
                friendSource.deliverResult(listDataResult.code, listDataResult, callback);

                DataResult<FriendEntity> fetchedDataResult = friendSource.fetchFriends(MyApplication.getInstance().getUid());
                // A failed fetch, or one with no data, skips the second delivery and leaves the
                // page showing the local list.
                if (fetchedDataResult != null && fetchedDataResult.data != null) {
                    ArrayList<FriendEntity> data = fetchedDataResult.data;
                    // The stored friend count is set to the size of the server list; for example,
                    // 42 entries writes 42.
                    UserDetailDao.updateSingleColumn(MyApplication.getInstance().getUid(), "friendcount", data.size());
                    FriendController.addList(data, MyApplication.getInstance().getUserDetail(), MyApplication.getInstance().getUid());
                    listDataResult.data = data;
                    Collections.sort(data, new FriendComparator());
                    friendSource.deliverResult(listDataResult.code, listDataResult, callback);
                }
            }
        });
    }
}
