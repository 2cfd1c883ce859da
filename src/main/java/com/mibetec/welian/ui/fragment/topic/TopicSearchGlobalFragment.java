/*
 * Topic search list built on BaseHistorySearchFragment: newInstance stores the keyword under the
 * "keyword" argument and createPageProvider hands it to a TopicSearchPresenter, while rows use
 * TopicCommonAdapter with loading of further rows turned on.
 */
package com.mibetec.welian.ui.fragment.topic;

import com.mibetec.welian.presenter.biz.topic.TopicSearchPresenter;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.ui.adapter.topic.TopicCommonAdapter;
import com.mibetec.welian.ui.fragment.BaseHistorySearchFragment;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;

public class TopicSearchGlobalFragment extends BaseHistorySearchFragment<TopicBean, TopicCommonAdapter.TopicCommonViewHolder> {

    // hotfix registration for the native methods below
    static {
        fixHelper.fixfunchotfix(new int[]{101, 102, 103});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static BaseHistorySearchFragment newInstance(String key) {
        // Declared with the base type, so callers of newInstance get a BaseHistorySearchFragment
        // rather than this class.
        BaseHistorySearchFragment<TopicBean, TopicCommonAdapter.TopicCommonViewHolder> fragment = new TopicSearchGlobalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", key);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Same refresh mode as the other topic lists.
     */
    @Override
    public int getRefreshMode() {
        return 1;
    }

    @Override
    public BaseRecyclerAdapter<TopicBean, TopicCommonAdapter.TopicCommonViewHolder> createAdapter() {
        TopicCommonAdapter adapter = new TopicCommonAdapter(getContext());
        adapter.setLoadMoreEnabled(true);
        return adapter;
    }

    /**
     * Searches for the "keyword" argument.
     */
    @Override
    protected ListPresenter<TopicBean> createPageProvider() {
        TopicSearchPresenter presenter = new TopicSearchPresenter(this);
        // With no arguments the keyword is null; unlike TopicSearchFragment, the presenter gets no
        // search type or create-row flag here.
        presenter.setKeyword(getArguments() == null ? null : getArguments().getString("keyword"));
        return presenter;
    }
}
