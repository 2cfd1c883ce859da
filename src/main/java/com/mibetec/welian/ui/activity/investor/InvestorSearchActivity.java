/*
 * Searches investors by keyword. The base search activity calls onSearch with the query, which
 * swaps in a fresh ResultFragment. That fragment's presenter fetches pages from
 * InvestorApi.searchInvestors.
 */
package com.mibetec.welian.ui.activity.investor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.activity.BaseSearchActivity;
import com.mibetec.welian.ui.fragment.BaseUserListFragment;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * 搜索投资人: verified investors whose name or company holds the keyword.
 */
public class InvestorSearchActivity extends BaseSearchActivity {

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, InvestorSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
    }

    @Override
    protected void onSearch(String query) {
        // replace drops the previous result fragment, so the results of an earlier query do not
        // stay in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ResultFragment.newInstance(query), "fragment")
                .commitAllowingStateLoss();
    }

    @Override
    public String getDefaultKeyword() {
        // The default keyword and the hint are the same search_investor_hint string.
        return getString(R.string.search_investor_hint);
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.search_investor_hint);
    }

    public static class ResultFragment extends BaseUserListFragment {

        public static ResultFragment newInstance(String keyword) {
            ResultFragment fragment = new ResultFragment();
            Bundle args = new Bundle();
            // The keyword is kept in the fragment arguments, which the framework restores after
            // recreation, so paging keeps using it.
            args.putString("keyword", keyword);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected ListPresenter<UserEntity> createPageProvider() {
            return new SwipeLayoutPageBizPresenter<UserEntity>(this) {
                @Override
                protected void fetchPage(int page, int size, boolean isLoadMore, NetCallback<DataResult<UserEntity>> callback) {
                    // The keyword is read again for every page request, load-more included, while
                    // page and size come from the presenter unchanged.
                    new InvestorApi().searchInvestors(getArguments().getString("keyword"), page, size, callback);
                }
            };
        }
    }
}
