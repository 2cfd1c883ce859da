/*
 * Shows topic categories in a swipe-to-refresh list: createAdapter supplies the
 * TopicCategoryAdapter that draws each TopicCategory, createPageProvider supplies the
 * TopicCategoryPresenter that loads them, and a tap on a row opens TopicListOfCategoryActivity for
 * that category.
 */
package com.mibetec.welian.ui.fragment.topic;

import android.view.View;

import com.mibetec.welian.datasource.net.bean.resp.TopicCategory;
import com.mibetec.welian.presenter.biz.topic.TopicCategoryPresenter;
import com.mibetec.welian.ui.activity.topic.TopicListOfCategoryActivity;
import com.mibetec.welian.ui.adapter.topic.TopicCategoryAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

public class TopicCategoryListFragment extends SwipeRefreshRecycleViewFragment<TopicCategory, TopicCategoryAdapter.TopicCategoryViewHolder> {

    /**
     * Assigned only in createPageProvider, so it is null until that has run.
     */
    TopicCategoryPresenter categoryPresenter;
    /**
     * Assigned only in createAdapter, so it is null until that has run.
     */
    TopicCategoryAdapter categoryAdapter;

    public static TopicCategoryListFragment newInstance() {
        return new TopicCategoryListFragment();
    }

    @Override
    public BaseRecyclerAdapter<TopicCategory, TopicCategoryAdapter.TopicCategoryViewHolder> createAdapter() {
        categoryAdapter = new TopicCategoryAdapter(context);
        return categoryAdapter;
    }

    @Override
    protected ListPresenter<TopicCategory> createPageProvider() {
        categoryPresenter = new TopicCategoryPresenter(this);
        return categoryPresenter;
    }

    @Override
    public int getRefreshMode() {
        // Refresh mode 1 is also returned by TopicListOfCategoryFragment and
        // TopicSearchGlobalFragment.
        return 1;
    }

    @Override
    public void onItemClick(View v, TopicCategory item, int position) {
        TopicListOfCategoryActivity.jumpToCurPage(context, item);
    }
}
