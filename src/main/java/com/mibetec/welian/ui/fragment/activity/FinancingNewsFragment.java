/*
 * Shows a swipe-to-refresh list of financing news, loaded page by page through
 * FinancingNewsPresenter. A filter header sits above the rows, and HeadersDecoration draws sticky
 * section headers. createAdapter keeps the NewsAdapter that onCreateView later hands to the header
 * decoration, and showLayout adds the inflated filter header. Each filter selection writes its key
 * into the presenter and then calls setRefreshing(true), so the list reloads with the new
 * criteria. Tapping a row opens its url in WebDetailActivity.
 */
package com.mibetec.welian.ui.fragment.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.NewsItem;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.presenter.biz.project.FinancingNewsPresenter;
import com.mibetec.welian.ui.FinancingNewsDecoration;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.adapter.NewsAdapter;
import com.mibetec.welian.ui.view.ConditionSelectView;
import com.mibetec.welian.ui.view.IndustryView;
import com.recycler.headers.HeadersDecoration;

import java.util.ArrayList;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

/**
 * 融资资讯
 */
public class FinancingNewsFragment extends SwipeRefreshRecycleViewFragment<NewsItem, NewsAdapter.NewsViewHolder> {

    /**
     * Set in createAdapter and read in onCreateView; it stays null until createAdapter has run.
     */
    private NewsAdapter newsAdapter;
    /**
     * Filter header view, assigned when the header is inflated in createConditionHeader.
     */
    private ConditionSelectView conditionView;


    @Override
    public ListPresenter<NewsItem> createPageProvider() {
        return new FinancingNewsPresenter(this, 1);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new FinancingNewsDecoration(getContext());
    }

    @Override
    public BaseRecyclerAdapter<NewsItem, NewsAdapter.NewsViewHolder> createAdapter() {
        newsAdapter = new NewsAdapter(this.activity);
        return newsAdapter;
    }

    @Override
    protected void showLayout(RelativeLayout mRoot) {
        addHeaderView(createConditionHeader(mRoot));
    }

    /**
     * Casts the base list's data provider, which createPageProvider builds as a
     * FinancingNewsPresenter.
     */
    private FinancingNewsPresenter presenter() {
        return (FinancingNewsPresenter) getDataProvider();
    }

    private View createConditionHeader(RelativeLayout mRoot) {
        // attachToRoot is false, so the view comes back detached and is placed by addHeaderView
        // instead of being added to mRoot here.
        View conditionLayout = LayoutInflater.from(activity).inflate(R.layout.view_finance_news_condition, mRoot, false);
        conditionView = (ConditionSelectView) conditionLayout.findViewById(R.id.condition_layout);
        bindConditionView(conditionView);
        return conditionLayout;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View rootLayout = super.onCreateView(inflater, group, savedInstanceState);
        // Built on newsAdapter, which must already be set by createAdapter during
        // super.onCreateView.
        final HeadersDecoration decoration = new HeadersDecoration(newsAdapter);
        recyclerView.addItemDecoration(decoration);
        // Only full onChanged notifications call invalidateHeaders; range-level notifications
        // leave the headers as they are.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });

        return rootLayout;
    }

    /**
     * Pairs each filter layout with its check box, then installs four listeners; each one stores
     * the chosen value in the presenter and reloads the list.
     */
    private void bindConditionView(ConditionSelectView conditionView) {
        //地点选 职能选择 时间选择 行业选择 融资轮次的监听循
        conditionView.setStageLinearLayout(1, conditionView.cityLayout, conditionView.cityCheckBox);
        conditionView.setFieldLinearLayout(conditionView.timeLayout, conditionView.timeCheckBox);
        conditionView.setTimeLinearLayout(conditionView.fieldLayout, conditionView.fieldCheckBox);
        conditionView.setCityLinearLayout(conditionView.fothLayout, conditionView.filterCheckBox);
        conditionView.setCityItemClick(new ConditionSelectView.PairSelectListener() {
            @Override
            public void onSelect(Pair<Integer, String> cityPair) {
                // Only the integer key of the pair reaches the presenter; the string half is not
                // used.
                presenter().setCity(cityPair.first);
                setRefreshing(true);
            }
        });
        conditionView.setIndustryItemClick(new IndustryView.IndustryClickListener() {
            @Override
            public void onIndustrySelected(ArrayList<IndustryEntity> datas, IndustryEntity lastData) {
                // The whole selected industry list is stored, not just lastData.
                presenter().setIndustries(datas);
                setRefreshing(true);
            }
        });
        conditionView.setTimeItemClick(new ConditionSelectView.PairSelectListener() {
            @Override
            public void onSelect(Pair<Integer, String> fieldPair) {
                presenter().setTime(fieldPair.first);
                setRefreshing(true);
            }
        });
        conditionView.setFinancingRoundClick(new ConditionSelectView.PairSelectListener() {
            @Override
            public void onSelect(Pair<Integer, String> financingRoundPair) {
                presenter().setFinancingRound(financingRoundPair.first);
                setRefreshing(true);
            }
        });
    }


    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static FinancingNewsFragment newInstance() {
        return new FinancingNewsFragment();
    }

    @Override
    public void onItemClick(View view, NewsItem item, int position) {
        // Only the url is passed to the detail page.
        WebDetailActivity.jumpToCurrentPage(activity, item.url);
    }

}
