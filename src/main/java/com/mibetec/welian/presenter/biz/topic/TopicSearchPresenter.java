/*
 * Runs a keyword topic search through the shared paging base and, on the picker screen, turns a
 * create row into a new topic. The setters must run before a fetch: keyword gates the request,
 * needCreateItem shapes the first page, and searchType decides what createTopic does on success.
 * Results pass through a wrapping callback that may change page 1 before it reaches the base's
 * callback, while errors pass through untouched.
 */
package com.mibetec.welian.presenter.biz.topic;

import com.common.bean.ResponseInfo;
import com.common.util.TextUtils;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.TopicDataSource;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.fragment.topic.TopicSearchFragment;
import com.pelroren.entity.eventbus.TopicChangedEvent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Searches topics by keyword. With the create row on, a first page whose results don't hold the
 * keyword itself starts with a row (topic id 0) that creates a topic of that name.
 */
public class TopicSearchPresenter extends SwipeLayoutPageBizPresenter<TopicBean> {
    private final TopicDataSource topicDataSource = new TopicDataSource();
    /**
     * Set only by the first constructor, and the second leaves it null. Only createTopic uses it.
     */
    private final TopicSearchFragment fragment;
    private String keyword;
    private int searchType;
    private boolean needCreateItem;

    public TopicSearchPresenter(TopicSearchFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    /**
     * For a plain result list (the global search): no create row and no picking.
     */
    public TopicSearchPresenter(SwipeRefreshPageFragment<TopicBean> fragment) {
        super(fragment);
        this.fragment = null;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setNeedCreateItem(boolean needCreateItem) {
        this.needCreateItem = needCreateItem;
    }

    @Override
    protected void fetchPage(final int visitPageIndex, int pageSize, boolean isLoadMore, final NetCallback<DataResult<TopicBean>> pageCallback) {
        // A null or empty keyword answers at once with an empty result and codes 0, so the list
        // clears without a network request.
        if (TextUtils.isEmpty(keyword)) {
            pageCallback.interceptResult(0, 0, 0, new DataResult<TopicBean>(), null);
            return;
        }
        topicDataSource.searchTopics(keyword, visitPageIndex, pageSize, new NetCallback<DataResult<TopicBean>>() {
            @Override
            public boolean interceptResult(int code, int stateCode, int flag, DataResult<TopicBean> dataResult, ResponseInfo response) {
                // Only page 1 gets the create row, so load-more pages never repeat it. The match
                // is exact and case-sensitive. Example: keyword "ai" with results "aigc" and "ai
                // tools" has no exact match, so a row named "ai" with id 0 goes in front of both.
                if (needCreateItem && visitPageIndex == 1 && dataResult != null) {
                    boolean exists = false;
                    if (dataResult.data != null) {
                        for (TopicBean topic : dataResult.data) {
                            if (keyword.equals(topic.topicName)) {
                                exists = true;
                                break;
                            }
                        }
                    } else {
                        // A page with no list gets a new one, so the create row can still appear
                        // on its own.
                        dataResult.data = new ArrayList<>();
                    }
                    if (!exists) {
                        TopicBean create = new TopicBean();
                        create.topicId = 0;
                        create.topicName = keyword;
                        dataResult.data.add(0, create);
                    }
                }
                // The wrapper returns whatever the base callback returns, so that callback still
                // decides whether the result counts as handled.
                return pageCallback.interceptResult(code, stateCode, flag, dataResult, response);
            }

            @Override
            public boolean interceptError(int code, String msg, ResponseInfo response) {
                return pageCallback.interceptError(code, msg, response);
            }
        });
    }

    /**
     * Creates the topic of the create row. A picker hands the new topic back and closes; otherwise
     * the new topic opens. A refused name shows why.
     */
    public void createTopic(final TopicBean item) {
        topicDataSource.createTopic(item.topicName, new NetCallback<ApiResponse<TopicBean>>() {
            @Override
            public boolean interceptResult(int code, int stateCode, int flag, ApiResponse<TopicBean> response, ResponseInfo responseInfo) {
                if (response == null || response.data == null) {
                    return false;
                }
                TopicBean topic = response.data;
                // With searchType 1, the new topic is posted on the event bus in a
                // TopicChangedEvent with 3 and the screen closes. Any other value first copies the
                // new id into item, so the row no longer carries id 0, and then opens the detail.
                if (searchType == 1) {
                    EventBus.getDefault().post(new TopicChangedEvent(3, topic));
                    fragment.finishActivity();
                } else {
                    item.topicId = topic.topicId;
                    fragment.openTopicDetail(0);
                }
                return true;
            }

            @Override
            public boolean interceptError(int code, String msg, ResponseInfo response) {
                // The server's message is shown with the name, and returning true marks the error
                // as handled here.
                fragment.openCreateFailedReason(item.topicName, msg);
                return true;
            }
        });
    }
}
