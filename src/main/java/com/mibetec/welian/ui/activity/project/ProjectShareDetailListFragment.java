/*
 * Pages through ShareDetailItem rows in a swipe-to-refresh RecyclerView, with a header line for a
 * summary. The base class takes its adapter from createAdapter and its pages from a
 * ProjectShareDetailListPresenter bound to the project id in the arguments. showSummary fills the
 * header.
 */
package com.mibetec.welian.ui.activity.project;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ShareDetailItem;
import com.mibetec.welian.presenter.biz.project.ProjectShareDetailListPresenter;
import com.mibetec.welian.ui.adapter.project.ProjectShareListAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * The viewers of a project's share links, one page at a time, under a summary line.
 */
public class ProjectShareDetailListFragment extends SwipeRefreshRecycleViewFragment<ShareDetailItem, ProjectShareListAdapter.ShareViewHolder> {

    private TextView summaryText;

    /**
     * The id is kept in the arguments Bundle, which Android keeps when it recreates the fragment,
     * so createPageProvider can read it later.
     */
    public static ProjectShareDetailListFragment newInstance(int projectId) {
        ProjectShareDetailListFragment fragment = new ProjectShareDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("projectId", projectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter<ShareDetailItem, ProjectShareListAdapter.ShareViewHolder> createAdapter() {
        return new ProjectShareListAdapter(baseActivity);
    }

    @Override
    protected ListPresenter<ShareDetailItem> createPageProvider() {
        return new ProjectShareDetailListPresenter(this, getArguments().getInt("projectId"));
    }

    /**
     * The base view is built first so recyclerView exists before the header is inflated against
     * it. With attachToRoot false, the header takes its layout params from the list, and
     * addHeaderView does the attaching.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createContentView(inflater, container, savedInstanceState);
        View header = inflater.inflate(R.layout.item_textview_big, recyclerView, false);
        summaryText = (TextView) header.findViewById(R.id.tv_title);
        addHeaderView(header);
        return view;
    }

    /**
     * Calls made before createContentView has created the header are ignored.
     */
    public void showSummary(String summary) {
        if (summaryText != null) {
            summaryText.setText(summary);
        }
    }

    /**
     * "暂无查看记录" is the text the base class shows in place of the list.
     */
    @Override
    protected String getErrorText() {
        return "暂无查看记录";
    }
}
