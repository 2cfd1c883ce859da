/*
 * Search page for BPs built on the shared history-search activity. It supplies a presenter type, a
 * BPSearchFragment seeded with the current keyword, and the hint text.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.ui.activity.BaseHistorySearchActivity;
import com.mibetec.welian.ui.adapter.project.BPSearchAdapter;
import com.mibetec.welian.ui.fragment.BaseHistorySearchFragment;
import com.mibetec.welian.ui.fragment.project.BPSearchFragment;

public class BPSearchActivity extends BaseHistorySearchActivity<ProjectEntity,BPSearchAdapter.BPSearchViewHolder>{
    public static void jumpToCurrentPage(Context context,String keyword){
        Intent intent = new Intent(context, BPSearchActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected int getPresenterType() {
        return 9;
    }

    @Override
    protected BaseHistorySearchFragment<ProjectEntity, BPSearchAdapter.BPSearchViewHolder> createFragment() {
        // keyword is the base class's field, so the fragment starts from whatever keyword the
        // activity holds at creation.
        return BPSearchFragment.newInstance(this.keyword);
    }

    @Override
    public String getDefaultKeyword() {
        // The default keyword is the hint string itself, "搜索BP".
        return getSearchHint();
    }

    @Override
    public String getSearchHint() {
        return "搜索BP";
    }
}
