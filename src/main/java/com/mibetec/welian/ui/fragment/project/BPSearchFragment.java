package com.mibetec.welian.ui.fragment.project;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.entity.BPInfo;
import com.mibetec.welian.ui.adapter.project.BPSearchAdapter;
import com.mibetec.welian.ui.fragment.BaseHistorySearchFragment;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.provider.PageProvider;

public class BPSearchFragment extends BaseHistorySearchFragment<BPInfo, BPSearchAdapter.BPSearchViewHolder> {
    // 热修复初始化
    static {
        // This runs at class load, before any of the native overrides below can be called on an
        // instance.
        fixHelper.fixfunchotfix(new int[]{2416, 2417, 2418});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The keyword is kept in the arguments bundle under "keyword", so it survives fragment
     * recreation. A null keyword is stored as null.
     */
    public static BaseHistorySearchFragment newInstance(String keyword) {
        BaseHistorySearchFragment fragment = new BPSearchFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * All three overrides are native and are called by the base search fragment.
     */
    @Override
    public native int getSearchHintRes();

    @Override
    public native BaseRecyclerAdapter<BPInfo, BPSearchAdapter.BPSearchViewHolder> createAdapter();

    @Override
    protected native PageProvider<BPInfo> createPageProvider();
}
