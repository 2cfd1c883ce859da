/*
 * Supplies the topic list fragment's pages. The base presenter calls fetchPage with a page index
 * and size, and these go straight to TopicDataSource together with the page callback. That
 * callback, not this class, handles the result and any error, and isLoadMore is not passed on.
 */
package com.mibetec.welian.presenter.biz;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.TopicDataSource;
import com.mibetec.welian.datasource.net.bean.resp.TopicItem;
import com.mibetec.welian.ui.fragment.enterprisetopic.EntrepreneurTopicListPageFragment;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Pages through the entrepreneur topics (articles opened as web pages).
 */
public class TopicListPresenter extends SwipeLayoutPageBizPresenter<TopicItem> {
    private final TopicDataSource topicDataSource = new TopicDataSource();

    public TopicListPresenter(EntrepreneurTopicListPageFragment fragment) {
        super(fragment);
    }

    @Override
    protected void fetchPage(int visitPageIndex, int pageSize, boolean isLoadMore, NetCallback<DataResult<TopicItem>> pageCallback) {
        topicDataSource.getEntrepreneurTopics(visitPageIndex, pageSize, pageCallback);
    }
}
