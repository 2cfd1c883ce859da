/*
 * Searches topics by keyword with TopicSearchPresenter and can show a row for creating a new
 * topic. The keyword, searchType and needCreateItem come from the arguments and are copied into
 * the presenter when it is made, while later keywords arrive through search. A row with topicId 0
 * goes to the presenter's createTopic; any other row is sent out as a type-3 TopicChangedEvent
 * when searchType is 1, or opened as in the base class.
 */
package com.mibetec.welian.ui.fragment.topic;

import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.common.util.TextUtils;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.presenter.biz.topic.TopicSearchPresenter;
import com.mibetec.welian.ui.activity.topic.TopicCreateFailedReasonActivity;
import com.mibetec.welian.ui.activity.topic.TopicDetailFeedListActivity;
import com.pelroren.entity.eventbus.TopicChangedEvent;

import org.jalvedex.selfui.presenter.ListPresenter;

public class TopicSearchFragment extends TopicCommonListFragment {

    String keyword;
    public int searchType;
    boolean needCreateItem = false;

    public static TopicSearchFragment newInstance(int searchType, String keyword, boolean needCreateItem) {
        TopicSearchFragment fragment = new TopicSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_SEARCHTYPE", searchType);
        bundle.putString("EXTRA_KEYWORD", keyword);
        bundle.putBoolean("EXTRA_NEEDCREATEITEM", needCreateItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * May return null before createPageProvider has run; search checks for that, onItemClick does
     * not.
     */
    TopicSearchPresenter getSearchPresenter() {
        return (TopicSearchPresenter) getDataProvider();
    }

    @Override
    protected boolean initArguments() {
        searchType = getArguments().getInt("EXTRA_SEARCHTYPE", 0);
        keyword = getArguments().getString("EXTRA_KEYWORD");
        needCreateItem = getArguments().getBoolean("EXTRA_NEEDCREATEITEM", false);
        return true;
    }

    /**
     * The keyword is stored even when empty, but only a non-empty one reaches the presenter.
     * Before the presenter exists, createPageProvider picks up the stored keyword.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        if (!TextUtils.isEmpty(this.keyword)) {
            if (getSearchPresenter() != null) {
                getSearchPresenter().setKeyword(keyword);
            }
            // Only false reaches the base through the override below, so this call always stops
            // the refreshing indicator.
            setRefreshing(false);
        }
    }

    @Override
    protected ListPresenter<TopicBean> createPageProvider() {
        TopicSearchPresenter presenter = new TopicSearchPresenter(this);
        presenter.setKeyword(keyword);
        presenter.setSearchType(searchType);
        presenter.setNeedCreateItem(needCreateItem);
        return presenter;
    }

    @Override
    public void onItemClick(View v, TopicBean item, int position) {
        // Both branches send a topicId 0 row to createTopic; they differ only for an existing
        // topic, which with searchType 1 is sent out as the picked topic before the screen closes.
        switch (searchType) {
            case 1:
                if (item.topicId == 0) { //创建新话题
                    getSearchPresenter().createTopic(item);
                } else {
                    EventBus.getDefault().post(new TopicChangedEvent(3, item));
                    finishActivity();
                }

                break;
            default:
                if (item.topicId == 0) { //创建新话题
                    getSearchPresenter().createTopic(item);
                } else {
                    super.onItemClick(v, item, position);
                }
                break;
        }
    }

    public void openCreateFailedReason(String perintTopic, String content) {
        TopicCreateFailedReasonActivity.jumpToCurPage(context, perintTopic, content);
    }

    public void openTopicDetail(int position) {
        // A negative position opens nothing; a non-negative one must be an existing row.
        if (position >= 0)
            TopicDetailFeedListActivity.jumpToCurrentPage(context, getItem(position).topicId);
    }

    public void finishActivity() {
        // getActivity is not checked, so this must run while the fragment is attached.
        getActivity().finish();
    }

    /**
     * Requests to start refreshing are dropped and only stopping is passed on; e.g.
     * setRefreshing(true) does nothing.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (!refreshing)
            super.setRefreshing(refreshing);
    }
}
