package com.mibetec.welian.presenter.biz.feed;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.bean.PageResponse;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;
import com.mibetec.welian.util.PreferenceUtils;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.CachedResponseInfo;
import org.jalvedex.selfui.datasource.net.base.DataResult;

        /**
         * Turns a feed page into a list result. On the first page, locally stored feeds go in
         * front of the server items.
         */
        class TabFeedListPresenter$1 implements BaseDataManagerUICallBack.Converter<DataResult<FeedItem2>, PageResponse<FeedItem2>> {
    final TabFeedListPresenter presenter;

    TabFeedListPresenter$1(TabFeedListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public DataResult<FeedItem2> convert(PageResponse<FeedItem2> response, ResponseInfo responseInfo) {
        DataResult<FeedItem2> result = new DataResult<>();
        result.message = response.message;
        result.status = response.status;
        result.code = response.code;
        result.extra = response.extra;
        if (response.data != null) {
            result.data = new ArrayList<>();
            if (response.data.list != null) {
                result.data.addAll(response.data.list);
            }
            if (this.presenter.isFirstPage() && this.presenter.cachedFeeds != null && this.presenter.cachedFeeds.data != null && this.presenter.cachedFeeds.data.list != null && this.presenter.cachedFeeds.data.list.size() != 0) {
                result.data.addAll(0, this.presenter.cachedFeeds.data.list);
            }
            // For a cached response, paging is reset and loaded is false, so the next fetch is
            // again a first page. Pull time and lastItemId change only for network responses.
            if ((responseInfo instanceof CachedResponseInfo) && ((CachedResponseInfo) responseInfo).fromCache != null && ((CachedResponseInfo) responseInfo).fromCache.booleanValue()) {
                this.presenter.resetPaging();
                this.presenter.loaded = false;
            } else {
                if (this.presenter.isFirstPage()) {
                    PreferenceUtils.setLastPullTime(response.data.lastPullTime);
                }
                // If the server list on the first page is empty, the last item is a local feed,
                // and its id becomes lastItemId.
                if (result.data.size() != 0 && result.data.get(result.data.size() - 1) != null) {
                    this.presenter.lastItemId = result.data.get(result.data.size() - 1).id;
                }
                this.presenter.loaded = true;
            }
        }
        return result;
    }
}
