/*
 * Feeds the recommended topics, shown before any keyword is entered, to the shared swipe-refresh
 * paging base. fetchPage ignores isLoadMore and passes the base's page index, size and callback
 * straight to the data source, so refresh and load-more differ only in the index the base
 * supplies.
 */
package com.mibetec.welian.presenter.biz.topic;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.TopicDataSource;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.fragment.topic.TopicSearchDefaultFragment;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Pages through the topics shown before a search: the recommended ones.
 */
public class TopicSearchDefaultPresenter extends SwipeLayoutPageBizPresenter<TopicBean> {
    private final TopicDataSource topicDataSource = new TopicDataSource();

    public TopicSearchDefaultPresenter(TopicSearchDefaultFragment fragment) {
        super(fragment);
    }

    @Override
    protected void fetchPage(int visitPageIndex, int pageSize, boolean isLoadMore, NetCallback<DataResult<TopicBean>> pageCallback) {
        topicDataSource.getRecommendTopics(visitPageIndex, pageSize, pageCallback);
    }
}
