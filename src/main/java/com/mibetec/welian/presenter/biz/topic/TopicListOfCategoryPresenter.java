/*
 * Supplies pages of one category's topics to the shared swipe-refresh paging base, which calls
 * fetchPage and passes in its own callback unchanged. setCategoryId must run before the first
 * fetch, because the id starts at 0 and is read on every page request.
 */
package com.mibetec.welian.presenter.biz.topic;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.TopicDataSource;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.fragment.topic.TopicListOfCategoryFragment;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Pages through the topics of one category.
 */
public class TopicListOfCategoryPresenter extends SwipeLayoutPageBizPresenter<TopicBean> {
    private final TopicDataSource topicDataSource = new TopicDataSource();
    /**
     * Read on each fetchPage call, so changing it affects only the next page requested.
     */
    private int categoryId;

    public TopicListOfCategoryPresenter(TopicListOfCategoryFragment fragment) {
        super(fragment);
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected void fetchPage(int visitPageIndex, int pageSize, boolean isLoadMore, NetCallback<DataResult<TopicBean>> pageCallback) {
        topicDataSource.getTopicsOfCategory(categoryId, visitPageIndex, pageSize, pageCallback);
    }
}
