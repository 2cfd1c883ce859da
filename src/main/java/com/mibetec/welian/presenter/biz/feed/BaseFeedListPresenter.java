/*
 * Holds the paging and item actions shared by feed lists shown in a BaseFeedListFragment. Paging
 * runs by lastItemId rather than by page number: resetPaging zeroes it, isFirstPage tests it for
 * zero, and withPageInfo wraps a subclass's callback so that each server answer carries the page
 * info the list needs. Each item action sends a request through FeedApi. It then rewrites the
 * fragment's row at the given position, posts a change on EventBus, or removes feeds stored on the
 * device through LocalFeedDao. The API helpers and the DAO are built once in the constructor and
 * are then used by subclasses and their callbacks.
 */
package com.mibetec.welian.presenter.biz.feed;

import com.mibetec.welian.R;
import android.content.res.Resources;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.ThirdPartyUtil;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.DataApi;
import com.mibetec.welian.datasource.net.api.FeedApi;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.api.TopicDataSource;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.fragment.feed.BaseFeedListFragment;
import com.pelroren.dbmanager.dao.LocalFeedDao;
import com.pelroren.entity.eventbus.DynamicChangedEventBusEntity;
import com.pelroren.entity.feed.FeedEntity;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.datasource.net.base.CachedResponseInfo;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.datasource.net.base.PageResponseInfo;
import org.jalvedex.selfui.util.ToastUtils;

public class BaseFeedListPresenter extends SwipeLayoutPageBizPresenter<FeedItem2> {

    ThirdPartyUtil thirdPartyUtil;
    public DataApi dataRequest;  // 网络
    BaseFeedListFragment fragment;

    public BaseFeedListPresenter(BaseFeedListFragment fragment) {
        super(fragment);
        this.fragment = fragment;
        feedRequest  = new FeedApi();
        dataRequest = new DataApi();
        this.resources = context.getResources();
        thirdPartyUtil = new ThirdPartyUtil();
        dataDao = new LocalFeedDao();
        dynamicRequest = new TopicDataSource();

    }

    @Override
    public void resetPaging() {
        // Zero marks the first page; isFirstPage and TabFeedListPresenter's feed request both read
        // it.
        lastItemId = 0;
        super.resetPaging();
    }

    @Override
    public boolean isFirstPage() {
        return lastItemId == 0;
    }

    @Override
    public void fetchPage(int page, int pageSize, boolean forceUpdate, NetCallback<DataResult<FeedItem2>> callback) {
    }

    /**
     * Hands an answer on with the page it answers, so that the list binds it as the next page and
     * pages on: the current page, ended when the server sent fewer feeds than a page. Feed lists
     * ask by the last id, so their requests name no page. A cached answer goes on as it came.
     */
    protected NetCallback<DataResult<FeedItem2>> withPageInfo(final NetCallback<DataResult<FeedItem2>> callback, final int pageSize) {
        return new NetCallback<DataResult<FeedItem2>>() {
            @Override
            public void onStart() {
                // Start is handed on to the wrapped callback as its beforeHandle.
                callback.beforeHandle();
            }

            @Override
            public boolean interceptResult(int code, int stateCode, int flag, DataResult<FeedItem2> result, ResponseInfo info) {
                if (!(info instanceof CachedResponseInfo && Boolean.TRUE.equals(((CachedResponseInfo) info).fromCache))) {
                    PageResponseInfo page = new PageResponseInfo();
                    // currentPage is the page counter kept by the superclass, not lastItemId.
                    page.pageIndex = currentPage;
                    page.pageSize = pageSize;
                    // Example with pageSize 15: 12 feeds give isEnd true and 15 give false; a null
                    // result or null data also ends the list.
                    page.isEnd = result == null || result.data == null || result.data.size() < pageSize;
                    info = page;
                }
                return callback.interceptResult(code, stateCode, flag, result, info);
            }

            @Override
            public boolean interceptError(int code, String msg, ResponseInfo info) {
                return callback.interceptError(code, msg, info);
            }
        };
    }

    @Override
    public int getPageSize() {
        // Fifteen feeds per request; withPageInfo counts any shorter answer as the last page.
        return 15;
    }

    /**
     * Sends favoriteType as the operation on the feed, and the local effect then depends on the
     * type and on success or failure. A null feed sends nothing.
     */
    public void toggleFavorite(final FeedEntity feed, int favoriteType,final int position) {
        final int action = favoriteType;
        if (feed != null) {
            feedRequest.operate(feed.id, favoriteType, new NetCallback<ApiResponse2>() {
                @Override
                public boolean onSuccess(int successCode, int errorCode, int responseCode, ApiResponse2 response, ResponseInfo responseInfo) {
                    // On success, type 1 posts a Delete change carrying the feed, type 2 only
                    // shows a toast, and other types do nothing here.
                    switch (action) {
                        case 1:
                            DynamicChangedEventBusEntity event = new DynamicChangedEventBusEntity(feed, DynamicChangedEventBusEntity.ChangeType.Delete);
                            EventBus.getDefault().post(event);
                            break;
                        case 2:
                            ToastUtils.showToast(R.string.curriculum_time_format2);
                            break;
                        default:
                            break;
                    }

                    return super.onSuccess(successCode, errorCode, responseCode, response, responseInfo);
                }

                @Override
                public boolean onFailed(int errorCode, String error, ResponseInfo responseInfo) {

                    // On failure, type 3 takes the current user out of the feed's likers and type
                    // 4 puts the user in, each after a toast; both then rewrite the row at
                    // position.
                    switch (action) {
                        case 3:
                            ToastUtils.showToast(R.string.delivery);
                            removeCurrentUser(position,feed);
                            break;
                        case 4:
                            ToastUtils.showToast(R.string.choose_friend);
                            addCurrentUser(position,feed);
                            break;
                        default:
                            break;
                    }
                    return super.onFailed(errorCode, error, responseInfo);
                }
            });
        }
    }

    /**
     * 从点赞列表中移除当前用户
     */

    private void removeCurrentUser(int position, FeedEntity feed) {
        // Without like data there is nothing to take out, so the row is not rewritten either.
        if(feed == null || feed.likeInfo == null || feed.likeInfo.users == null)
            return;
        // liked drops to 0 even when the current user is not found in the list.
        feed.likeInfo.liked = 0;
        int size = feed.likeInfo.users.size();
        for(int i = 0;i<size;i++){
            if(MyApplication.getInstance().getUid() == feed.likeInfo.users.get(i).uid){
                // The loop stops right after removing, so the shifted indexes are never read; only
                // the first entry with the current uid goes.
                feed.likeInfo.users.remove(i);
                feed.likeInfo.count--;
                // Count is floored at zero; for example, a count of 0 with the user still listed
                // stays 0.
                if(feed.likeInfo.count < 0)
                    feed.likeInfo.count = 0;
                break;
            }
        }

        // The changed feed is written back into its row so the fragment redraws it; the row at
        // position must be a FeedItem2.
        FeedItem2 feedItem2 = (FeedItem2) fragment.getItem(position);
        feedItem2.feed = feed;
        fragment.setItem(position,feedItem2);

    }


    /**
     * 将当前用户加入点赞列表
     */

    private void addCurrentUser(int position, FeedEntity feed) {
        // Missing like data and a missing user list are created so the user can be added.
        if(feed == null)
            return;
        if(feed.likeInfo == null)
            feed.likeInfo =feed.new LikeInfo ();
        feed.likeInfo.liked = 1;
        if(feed.likeInfo.users == null)
            feed.likeInfo.users = new ArrayList<>();
        // There is no check for an existing entry: adding twice lists the user twice and raises
        // count by two.
        feed.likeInfo.users.add(MyApplication.getInstance().getUserDetail());
        feed.likeInfo.count++;

        FeedItem2 feedItem2 = (FeedItem2) fragment.getItem(position);
        feedItem2.feed = feed;
        fragment.setItem(position,feedItem2);

    }



    public  void deleteFeedAt(final int position) {
        // Only rows that hold a localFeed, that is feeds stored on the device, are deleted; server
        // rows and empty positions stay as they are.
        FeedItem2 item = (FeedItem2) fragment.getItem(position);
        if (item != null) {
            if (item.localFeed != null){
                // The database row goes first, then the list row; uniqueFlag must not be null
                // here.
                deleteFeed(item.localFeed.uniqueFlag.longValue());
                fragment.removeItem(position);
            }
        }
    }

    public void deleteFeed(long uniqueFlag) {
        dataDao.delete(uniqueFlag);
    }

    /**
     * Reloads one feed by feedId and puts the server copy into the given row object; a null item
     * sends nothing.
     */
    public void refreshItem(final int position, final FeedItem2 item, int feedId) {
        if (item != null) {
            feedRequest.getDetail(feedId,new NetCallback<ApiResponse<FeedEntity>>() {
                @Override
                public boolean onSuccess(int successCode, int errorCode, int responseCode, ApiResponse<FeedEntity> response, ResponseInfo responseInfo) {

                    if (response != null) {
                        // Type 100 replaces the type the row had, for example the -100 that
                        // TabFeedListPresenter gives to local rows.
                        item.itemType = 100;
                        item.feed = response.data;
                        fragment.setItem(position,item);
                    }
                    return super.onSuccess(successCode, errorCode, responseCode, response, responseInfo);
                }

                @Override
                public boolean onFailed(int errorCode, String error, ResponseInfo responseInfo) {
                    // Any failure marks the whole list as failed to load, not only this row.
                    fragment.setLoadFailed(true);
                    return super.onFailed(errorCode, error, responseInfo);
                }
            });
        }
    }

    public void reportFeed(int feedId) {
        // Id 0 counts as no feed. The report is sent with a null callback, so its outcome is not
        // handled here.
        if (feedId == 0)
            return;

        new ReportApi().report(feedId, null);
    }

    public FeedApi feedRequest;
    public LocalFeedDao dataDao;
    public TopicDataSource dynamicRequest;


    /**
     * 帖子列表最后一项ID
     */
    public long   lastItemId;

    private final Resources resources;
}
