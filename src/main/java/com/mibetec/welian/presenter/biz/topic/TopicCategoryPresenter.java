/*
 * Hands each page request of the swipe-refresh base to TopicDataSource.getCategories, passing the
 * page index, size and callback unchanged. It holds no filter state.
 */
package com.mibetec.welian.presenter.biz.topic;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.TopicDataSource;
import com.mibetec.welian.datasource.net.bean.resp.TopicCategory;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.fragment.topic.TopicCategoryListFragment;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Pages through the topic categories.
 */
public class TopicCategoryPresenter extends SwipeLayoutPageBizPresenter<TopicCategory> {
    /**
     * A single data source serves the presenter's whole life, so every page goes through the same
     * instance.
     */
    private final TopicDataSource topicDataSource = new TopicDataSource();

    public TopicCategoryPresenter(TopicCategoryListFragment fragment) {
        super(fragment);
    }

    @Override
    protected void fetchPage(int visitPageIndex, int pageSize, boolean isLoadMore, NetCallback<DataResult<TopicCategory>> pageCallback) {
        topicDataSource.getCategories(visitPageIndex, pageSize, pageCallback);
    }
}
