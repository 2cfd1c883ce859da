/*
 * Shared base for the inbox project lists. It creates and keeps the ProjectInboxAdapter, sends
 * every row tap to handleStarClick to open the project's detail page, and stays registered with
 * the EventBus from onCreate to onDestroy. Subclasses may override createFooter, onItemDeleted and
 * onEventMainThread.
 */
package com.mibetec.welian.ui.activity.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mibetec.welian.datasource.net.bean.resp.ProjectInboxItem;
import com.mibetec.welian.presenter.biz.work.ProjectInboxBasePresenter;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import com.mibetec.welian.ui.adapter.project.ProjectInboxAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

import de.greenrobot.event.EventBus;

/**
 * The projects of the investor's inbox: the main list and the search list share the adapter,
 * the row click that opens the project, and the event bus registration for filter results.
 */
public abstract class ProjectInboxBaseListFragment extends SwipeRefreshRecycleViewFragment<ProjectInboxItem, BaseViewHolder> {

    protected ProjectInboxBasePresenter presenter;
    /**
     * Holds the same adapter that createAdapter returns, kept with its own type so subclasses can
     * call its methods.
     */
    protected ProjectInboxAdapter adapter2;
    protected CommonBaseActivity baseActivity;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate while the fragment is attached and cast to CommonBaseActivity, so the
        // host must be one.
        baseActivity = (CommonBaseActivity) getActivity();
        // Unregistered in onDestroy, so the bus keeps no reference once the fragment is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public BaseRecyclerAdapter<ProjectInboxItem, BaseViewHolder> createAdapter() {
        adapter2 = new ProjectInboxAdapter((CommonBaseActivity) getActivity());
        return adapter2;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The decoration comes from createFooter, so the default null means the list gets none.
        return createFooter();
    }

    /** The spacing between rows; none by default. */
    protected RecyclerView.ItemDecoration createFooter() {
        return null;
    }

    @Override
    public void onItemClick(View view, ProjectInboxItem item, int position) {
        // Every row tap goes through handleStarClick, not only taps on a star.
        handleStarClick(view, item, position);
    }

    /** Opens the project of the row. */
    public void handleStarClick(View view, ProjectInboxItem item, int position) {
        // A row with no item or no project does nothing on tap.
        if (item != null && item.project != null) {
            ProjectDetailActivity.jumpToCurrentPage(getActivity(), item.project.pid);
        }
    }

    /** A row the server has dropped (deleted project). */
    public void onItemDeleted(ProjectInboxItem deletedItem) {
    }

    /** EventBus needs one handler method; the main list overrides it for filter results. */
    public void onEventMainThread(ProjectInboxItem item) {
    }
}
