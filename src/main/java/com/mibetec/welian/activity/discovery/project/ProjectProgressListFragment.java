/*
 * Shows a project's progress history in a list that is filled from fragment arguments instead of a
 * pull-to-refresh load. newInstance stores the project id and the entries. initData copies the
 * entries into the helper's data, sorts them with ProjectProgressComparator and redraws. Later
 * additions, revisions and deletions arrive as ProjectHistoryEventBusEntity events; each one edits
 * the same list in place, sorts it again and redraws. The handler then posts the whole list as a
 * ReviseProjectInfoEventBusEntity for other listeners.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.ProjectProgressListAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.comparator.ProjectProgressComparator;
import com.mibetec.entity.ProjectProgressEntity;
import com.mibetec.entity.eventbus.ProjectHistoryEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectHistoryListView;
import com.mibetec.entity.presenter.impl.ProjectProgressListPresenter;
import com.mibetec.entity.presenter.ui.project.IProjectProgressListPresenter;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import com.belbebex.view.listviewhelper.imp.DeFaultLoadViewFactory;
import com.belbebex.view.listviewhelper.imp.LoadViewFactory;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The helper's data list is the only store of entries; the initial arguments and every event
 * change write into it directly.
 */
public class ProjectProgressListFragment extends BaseFragment2 implements IProjectHistoryListView {

    private SwipeRefreshLayout mRefreshListView;

    private SwipeListViewHelper<List<ProjectProgressEntity>> listViewHelper;

    private IProjectProgressListPresenter iProjectProgressListPresenter;

    public static ProjectProgressListFragment newInstance(int projectId, ArrayList<ProjectProgressEntity> projectProgressEntities) {
        ProjectProgressListFragment projectProgressListFragment = new ProjectProgressListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("projectId", projectId);
        // A null list is replaced by an empty one, so the key is always present and the
        // containsKey check in initData passes.
        bundle.putSerializable("projectProgressEntities", projectProgressEntities == null ? new ArrayList<ProjectProgressEntity>() : projectProgressEntities);
        projectProgressListFragment.setArguments(bundle);
        return projectProgressListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
        // Turns off the swipe gesture, because the entries come from arguments and events rather
        // than from a refresh.
        mRefreshListView.setEnabled(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without both keys nothing is built: the presenter and helper stay null and the list is
        // never filled.
        if (getArguments() == null || !getArguments().containsKey("projectId") || !getArguments().containsKey("projectProgressEntities")) {
            return;
        }
        final int pid = getArguments().getInt("projectId");
        // The cast holds because newInstance always stores an ArrayList under this key.
        List<ProjectProgressEntity> projectProgressEntities = (List<ProjectProgressEntity>) getArguments().getSerializable("projectProgressEntities");
        iProjectProgressListPresenter = new ProjectProgressListPresenter(this);

        // Uses a custom empty-state view with its own tip text, and shows load errors as a toast.
        listViewHelper = new SwipeListViewHelper<List<ProjectProgressEntity>>(mRefreshListView, new LoadViewFactory("暂无项目历程，点击底部添加", new LoadViewFactory.OnTipErrorListener() {
            @Override
            public void onTipError(String errorMsg) {
                showToast(errorMsg);
            }
        }), new DeFaultLoadViewFactory().madeLoadMoreView());
        // A divider height of 0 and 5 units of bottom padding give the list its spacing.
        listViewHelper.setDivider(0);
        listViewHelper.setListPaddingBottom(5);

        listViewHelper.setRefreshPresenter(iProjectProgressListPresenter);
        listViewHelper.setAdapter(new ProjectProgressListAdapter(getActivity()));
        listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectProgressEntity projectProgressEntity = (ProjectProgressEntity) parent.getAdapter().getItem(position);
                if (projectProgressEntity != null) {
                    ProjectProgressEditActivity.jumpToCurrentPage(getActivity(), projectProgressEntity, pid);
                }
            }
        });

        // Existing helper data is cleared only when there are entries to replace it; an empty list
        // leaves the helper untouched.
        if (projectProgressEntities != null && !projectProgressEntities.isEmpty()) {
            listViewHelper.clearData();
            listViewHelper.getData().addAll(projectProgressEntities);
        }

        // Sorts even when nothing was copied, so the list starts in comparator order just as it
        // does after each event.
        Collections.sort(listViewHelper.getData(), new ProjectProgressComparator());
        listViewHelper.updateList();
    }

    @Override
    public void refresh() {
        // Ignores the request once the fragment is detached; otherwise it empties the list and
        // reloads it.
        if (isAdded()) {
            listViewHelper.clearData();
            listViewHelper.refresh();
        }
    }

    @Override
    public void refreshComplete(List<ProjectProgressEntity> projectProgressEntities) {
        // Forwards results only while the fragment is attached.
        if (isAdded()) {
            listViewHelper.refreshComplete(projectProgressEntities);
        }
    }

    @Override
    public void loadMoreComplete(List<ProjectProgressEntity> t) {
        if (isAdded()) {
            listViewHelper.loadMoreDataComplete(t);
        }
    }

    /**
     * An event with a null entity returns here without posting. Any other event is applied
     * according to its operation type, the list is sorted again and redrawn, and the full list is
     * then posted as a ReviseProjectInfoEventBusEntity.
     */
    public void onEventMainThread(ProjectHistoryEventBusEntity changeEntity) {
        if (changeEntity.getEntity() == null) {
            return;
        }

        switch (changeEntity.getHistoryOperateType()) {
            case Add:
                // New entries are appended and then moved into place by the sort that follows.
                listViewHelper.getData().add(changeEntity.getEntity());
                Collections.sort(listViewHelper.getData(), new ProjectProgressComparator());
                listViewHelper.updateList();
                break;
            case Revise:
                int count1 = listViewHelper.getData().size();
                for (int i = 0; i < count1; i++) {
                    ProjectProgressEntity projectProgressEntity = listViewHelper.getData().get(i);
                    // Entries match on hid; only the first match is changed. Its content, pid and
                    // time are copied in, and time can affect order, so the list is sorted again.
                    if (projectProgressEntity.getHid() == changeEntity.getEntity().getHid()) {
                        projectProgressEntity.setContent(changeEntity.getEntity().getContent());
                        projectProgressEntity.setPid(changeEntity.getEntity().getPid());
                        projectProgressEntity.setTime(changeEntity.getEntity().getTime());
                        break;
                    }
                }
                Collections.sort(listViewHelper.getData(), new ProjectProgressComparator());
                listViewHelper.updateList();
                break;
            case Delete:
                int count2 = listViewHelper.getData().size();
                // The loop breaks right after the removal, so the count taken before the loop is
                // never used on the shorter list.
                for (int i = 0; i < count2; i++) {
                    ProjectProgressEntity projectProgressEntity = listViewHelper.getData().get(i);
                    if (projectProgressEntity.getHid() == changeEntity.getEntity().getHid()) {
                        // Removes the element found in the list itself, not the event's copy, so
                        // the removal does not depend on equals.
                        listViewHelper.getData().remove(projectProgressEntity);
                        break;
                    }
                }
                Collections.sort(listViewHelper.getData(), new ProjectProgressComparator());
                listViewHelper.updateList();
                break;
        }
        // 发送事件总线，修改项目
        EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectProgresses, listViewHelper.getData()));

    }
}
