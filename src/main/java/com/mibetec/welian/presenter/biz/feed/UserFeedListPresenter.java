/*
 * Loads one user's feeds page by page, keyed by the id of the last feed loaded rather than by page
 * number. fetchPage posts uid, lastid and size to /feed/userlist. It wraps the callback from
 * withPageInfo in an inner one that saves the last item's id before passing the result on. The
 * first page always sends lastid 0, and later pages send the id saved from the previous answer, so
 * pages must load in order.
 */
package com.mibetec.welian.presenter.biz.feed;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;
import com.mibetec.welian.ui.fragment.feed.UserFeedListFragment;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * The feeds one user posted, newest first (/feed/userlist). Paging goes by the id of the last
 * feed loaded, as in the topic's feed list.
 */
public class UserFeedListPresenter extends BaseFeedListPresenter {
    private final UserFeedListFragment userFragment;
    private final BaseModel userFeedRequest = new BaseModel();

    public UserFeedListPresenter(UserFeedListFragment fragment) {
        super(fragment);
        this.userFragment = fragment;
    }

    @Override
    public void fetchPage(int page, int pageSize, boolean forceUpdate, NetCallback<DataResult<FeedItem2>> pageCallback) {
        // Only the wrapped callback from withPageInfo is told of start, result and error;
        // pageCallback is not called directly.
        final NetCallback<DataResult<FeedItem2>> callback = withPageInfo(pageCallback, pageSize);
        userFeedRequest.post("/feed/userlist", new ApiParams()
                .put("uid", userFragment.getUid())
                .put("lastid", isFirstPage() ? 0 : (int) lastItemId)
                .put("size", pageSize), new NetCallback<DataResult<FeedItem2>>() {
            @Override
            public void onStart() {
                // Forwards the start so the wrapped callback runs its beforeHandle step.
                callback.beforeHandle();
            }

            @Override
            public boolean interceptResult(int code, int stateCode, int flag, DataResult<FeedItem2> result, ResponseInfo info) {
                // An empty or missing page keeps the previous lastItemId, so loading more again
                // sends the same lastid.
                if (result != null && result.data != null && result.data.size() != 0) {
                    lastItemId = result.data.get(result.data.size() - 1).id;
                }
                // The result goes on unchanged, after lastItemId has been updated.
                return callback.interceptResult(code, stateCode, flag, result, info);
            }

            @Override
            public boolean interceptError(int code, String msg, ResponseInfo info) {
                return callback.interceptError(code, msg, info);
            }
        });
    }
}
