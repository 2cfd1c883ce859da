/*
 * Supplies the project-specific parts of BaseHistorySearchActivity: the result fragment, the
 * presenter type, the hint and the default keyword. Results are typed as ProjectEntity rows shown
 * through BPSearchAdapter view holders.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.ui.activity.BaseHistorySearchActivity;
import com.mibetec.welian.ui.adapter.project.BPSearchAdapter;
import com.mibetec.welian.ui.fragment.BaseHistorySearchFragment;
import com.mibetec.welian.ui.fragment.project.ProjectSearchFragment;

/**
 * Searches projects by a word, with the recent search words listed before a search.
 */
public class ProjectSearchActivity extends BaseHistorySearchActivity<ProjectEntity, BPSearchAdapter.BPSearchViewHolder> {

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, ProjectSearchActivity.class));
    }

    /**
     * Opens the search with the word in the "keyword" extra; the plain overload puts no extra.
     */
    public static void jumpToCurrentPage(Context context, String keyword) {
        Intent intent = new Intent(context, ProjectSearchActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    /**
     * Returns the fixed value 2 to the base class.
     */
    @Override
    protected int getPresenterType() {
        return 2;
    }

    /**
     * Builds the fragment from the base class's keyword field.
     */
    @Override
    protected BaseHistorySearchFragment<ProjectEntity, BPSearchAdapter.BPSearchViewHolder> createFragment() {
        return ProjectSearchFragment.newInstance(this.keyword);
    }

    /**
     * The default keyword is the hint text itself, "搜索项目".
     */
    @Override
    public String getDefaultKeyword() {
        return getSearchHint();
    }

    @Override
    public String getSearchHint() {
        return "搜索项目";
    }
}
