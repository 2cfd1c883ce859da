/*
 * Supplies pages of the current user's followed topics to the shared swipe-refresh paging base.
 * The base chooses the page index and size, and fetchPage forwards them with the base's own
 * callback, so results and errors reach the list unchanged.
 */
package com.mibetec.welian.presenter.biz.topic;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.TopicDataSource;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.fragment.topic.TopicMyListFragment;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Pages through the topics the user follows.
 */
public class TopicMyPresenter extends SwipeLayoutPageBizPresenter<TopicBean> {
    private final TopicDataSource topicDataSource = new TopicDataSource();

    public TopicMyPresenter(TopicMyListFragment fragment) {
        super(fragment);
    }

    @Override
    protected void fetchPage(int visitPageIndex, int pageSize, boolean isLoadMore, NetCallback<DataResult<TopicBean>> pageCallback) {
        topicDataSource.getMyTopics(visitPageIndex, pageSize, pageCallback);
    }
}
