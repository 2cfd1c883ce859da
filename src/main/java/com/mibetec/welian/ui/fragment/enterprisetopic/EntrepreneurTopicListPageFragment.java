/*
 * Shows a swipe-to-refresh list of topics, loaded through TopicListPresenter and rendered by
 * TopicListAdapter; tapping a topic opens its web page in WebDetailActivity.
 */
package com.mibetec.welian.ui.fragment.enterprisetopic;

import android.view.View;

import com.mibetec.welian.datasource.net.bean.resp.TopicItem;
import com.mibetec.welian.presenter.biz.TopicListPresenter;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.adapter.TopicListAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

/**
 * Takes no arguments and no custom layout; the base fragment handles paging and refresh.
 */
public class EntrepreneurTopicListPageFragment extends SwipeRefreshRecycleViewFragment<TopicItem, TopicListAdapter.TopicViewHolder> {

    @Override
    public void onItemClick(View view, TopicItem item, int position) {

        // Title and image are passed along with the url, while the news list passes only the url.
        WebDetailActivity.jumpToCurrentPage(this.activity, item.url, item.title, item.imageUrl);
    }

    /**
     * Zero spacing, so rows sit directly against each other.
     */
    @Override
    public int getItemSpacing() {
        return 0;
    }

    @Override
    public BaseRecyclerAdapter<TopicItem, TopicListAdapter.TopicViewHolder> createAdapter() {
        return new TopicListAdapter(activity);
    }

    /**
     * A new TopicListPresenter bound to this fragment, with no filter values.
     */
    @Override
    public ListPresenter<TopicItem> createPageProvider() {
        return new TopicListPresenter(this);
    }

}
