/*
 * Topic list filled by TopicSearchDefaultPresenter whose row taps depend on searchType: with type
 * 1 the tapped topic is sent out as a TopicChangedEvent and the screen closes, otherwise the topic
 * opens as in the base class. Loading of further rows is turned on, and isRefreshing always
 * reports false.
 */
package com.mibetec.welian.ui.fragment.topic;

import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.presenter.biz.topic.TopicSearchDefaultPresenter;
import com.mibetec.welian.ui.adapter.topic.TopicCommonAdapter;
import com.pelroren.entity.eventbus.TopicChangedEvent;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;

public class TopicSearchDefaultFragment extends TopicCommonListFragment {

    TopicSearchDefaultPresenter presenter;
    int searchType;

    public static TopicSearchDefaultFragment newInstance(int searchType) {
        TopicSearchDefaultFragment fragment = new TopicSearchDefaultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_SEARCHTYPE", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean initArguments() {
        // Defaults to 0, which keeps the base tap behaviour; getArguments must be non-null, so
        // create the fragment through newInstance.
        searchType = getArguments().getInt("EXTRA_SEARCHTYPE", 0);
        return true;
    }

    @Override
    public BaseRecyclerAdapter<TopicBean, TopicCommonAdapter.TopicCommonViewHolder> createAdapter() {
        topicAdapter = new TopicCommonAdapter(context);
        topicAdapter.setLoadMoreEnabled(true);
        return topicAdapter;
    }

    @Override
    public void onItemClick(View v, TopicBean item, int position) {
        switch (searchType) {
            case 1:
                // Type 3 falls to the default branch in both TopicChangedEvent handlers shown
                // here, so it leaves those lists unchanged.
                EventBus.getDefault().post(new TopicChangedEvent(3, item));
                getActivity().finish();
                break;
            default:
                super.onItemClick(v, item, position);
                break;
        }
    }

    @Override
    protected ListPresenter<TopicBean> createPageProvider() {
        presenter = new TopicSearchDefaultPresenter(this);
        return presenter;
    }

    @Override
    public boolean isRefreshing() {
        return false;
    }
}
