/*
 * Adapts BaseHistorySearchActivity to topic search. It supplies the presenter type, a
 * TopicSearchGlobalFragment built with the keyword, and the search hint. The keyword arrives in
 * the "keyword" extra.
 */
package com.mibetec.welian.ui.activity.topic;

import android.content.Context;
import android.content.Intent;

import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.ui.activity.BaseHistorySearchActivity;
import com.mibetec.welian.ui.adapter.topic.TopicCommonAdapter;
import com.mibetec.welian.ui.fragment.BaseHistorySearchFragment;
import com.mibetec.welian.ui.fragment.topic.TopicSearchGlobalFragment;

/**
 * Topic search with its own history; the keyword extra is searched at once.
 */
public class TopicSearchGlobalActivity extends BaseHistorySearchActivity<TopicBean, TopicCommonAdapter.TopicCommonViewHolder> {

    public static void jumpToCurrentPage(Context context, String keyword) {
        Intent intent = new Intent(context, TopicSearchGlobalActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected int getPresenterType() {
        return 4;
    }

    @Override
    protected BaseHistorySearchFragment<TopicBean, TopicCommonAdapter.TopicCommonViewHolder> createFragment() {
        // keyword is the base class's field, handed to the fragment when it is created.
        return TopicSearchGlobalFragment.newInstance(this.keyword);
    }

    @Override
    public String getDefaultKeyword() {
        // The default keyword is the hint text itself, "搜索话题".
        return getSearchHint();
    }

    @Override
    public String getSearchHint() {
        return "搜索话题";
    }
}
