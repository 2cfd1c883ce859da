/*
 * Searches BPs by a keyword that newInstance stores in the arguments under "keyword", and both the
 * adapter and the page provider read it from there. The page provider is a
 * SwipeLayoutPageBizPresenter whose fetchPage sends each page request to ProjectApi.searchBP with
 * the keyword, page number, page size and callback. The search box hint comes from
 * getSearchHintRes.
 */
package com.mibetec.welian.ui.fragment.project;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.datasource.db.entity.BPInfo;
import com.mibetec.welian.ui.adapter.project.BPSearchAdapter;
import com.mibetec.welian.ui.fragment.BaseHistorySearchFragment;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.presenter.ListPresenter;

public class BPSearchFragment extends BaseHistorySearchFragment<BPInfo, BPSearchAdapter.BPSearchViewHolder> {
    // 热修复初始化
    static {
        fixHelper.fixfunchotfix(new int[]{2416, 2417, 2418});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Arguments are set only here, so a fragment created any other way has null arguments, and
     * createAdapter and createPageProvider would then throw.
     */
    public static BaseHistorySearchFragment newInstance(String keyword) {
        BaseHistorySearchFragment fragment = new BPSearchFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    public int getSearchHintRes() {
        return R.string.project_search_bp_hint;
    }

    @Override
    public BaseRecyclerAdapter<BPInfo, BPSearchAdapter.BPSearchViewHolder> createAdapter() {
        // The adapter is given the same keyword as the search.
        return new BPSearchAdapter<BPInfo>(baseActivity, getArguments().getString("keyword"));
    }

    /**
     * Pages the BPs whose project matches the keyword.
     */
    @Override
    protected ListPresenter<BPInfo> createPageProvider() {
        // The keyword is read once and captured, so every page, first or later, queries the same
        // keyword. isLoadMore is not passed to the API; only page number and size are.
        final String keyword = getArguments().getString("keyword");
        return new SwipeLayoutPageBizPresenter<BPInfo>(this) {
            @Override
            protected void fetchPage(int pageNum, int pageSize, boolean isLoadMore, NetCallback<DataResult<BPInfo>> callback) {
                new ProjectApi().searchBP(keyword, pageNum, pageSize, callback);
            }
        };
    }
}
