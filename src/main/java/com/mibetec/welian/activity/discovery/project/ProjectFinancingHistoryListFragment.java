/*
 * Shows a project's financing history, starting from a list passed in the arguments and kept up to
 * date through EventBus events rather than swipe refresh. initData fills the SwipeListViewHelper
 * from the arguments, sorts it with ProjectFinancingHistoryComparator and redraws, and tapping a
 * row opens ProjectFinancingHistoryEditActivity with that entry and the project id. Add, revise
 * and delete events then edit the same data list in place, re-sort it and redraw it. Each handled
 * event also posts the whole list back as a ReviseProjectInfoEventBusEntity so the parent screen's
 * copy matches. EventBus registration lasts from onCreate to onDestroy.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.ProjectFinancingHistoryListAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.comparator.ProjectFinancingHistoryComparator;
import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.eventbus.ProjectFinancingHistoryEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectFinancingHistoryListView;
import com.mibetec.entity.presenter.impl.ProjectFinancingHistoryListPresenter;
import com.mibetec.entity.presenter.ui.project.IProjectFinancingHistoryListPresenter;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import com.belbebex.view.listviewhelper.imp.DeFaultLoadViewFactory;
import com.belbebex.view.listviewhelper.imp.LoadViewFactory;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Desc 项目融资历史Fragment
 */
public class ProjectFinancingHistoryListFragment extends BaseFragment2 implements IProjectFinancingHistoryListView {
    private SwipeRefreshLayout mRefreshListView;

    private IProjectFinancingHistoryListPresenter iProjectFinancingHistoryListPresenter;
    private SwipeListViewHelper<List<FinancingHistoryEntity>> listViewHelper;

    /**
     * Stores the project id and the history list in the arguments; a null list becomes an empty
     * one so initData's key check still passes.
     */
    public static ProjectFinancingHistoryListFragment newInstance(int projectId, ArrayList<FinancingHistoryEntity> projectFinancingHistoryEntities) {
        ProjectFinancingHistoryListFragment fragment = new ProjectFinancingHistoryListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("projectId", projectId);
        bundle.putSerializable("projectFinancingHistoryEntities", projectFinancingHistoryEntities == null ? new ArrayList<>() : projectFinancingHistoryEntities);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole life of
        // the fragment, not only while its view exists.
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
        // Pull-to-refresh is turned off; rows come from the arguments and from events instead.
        mRefreshListView.setEnabled(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If either key is missing, setup stops before the helper exists.
        if (getArguments() == null) return;
        if (!getArguments().containsKey("projectId")) return;
        if (!getArguments().containsKey("projectFinancingHistoryEntities")) return;

        // Declared final because the row click listener reads it to open the edit screen.
        final int pid = getArguments().getInt("projectId");
        // Unchecked cast of the serialized list stored by newInstance.
        List<FinancingHistoryEntity> projectProgressEntities = (List<FinancingHistoryEntity>) getArguments().getSerializable("projectFinancingHistoryEntities");

        iProjectFinancingHistoryListPresenter = new ProjectFinancingHistoryListPresenter(this);

        listViewHelper = new SwipeListViewHelper<>(mRefreshListView, new LoadViewFactory("暂无融资历史，点击底部添加", new LoadViewFactory.OnTipErrorListener() {
            @Override
            public void onTipError(String errorMsg) {
                showToast(errorMsg);
            }
        }), new DeFaultLoadViewFactory().madeLoadMoreView());
        // No divider between rows, and a small bottom padding under the list.
        listViewHelper.setDivider(0);
        listViewHelper.setListPaddingBottom(5);
        // The presenter still serves as the source for refresh() and for load-more requests.
        listViewHelper.setRefreshPresenter(iProjectFinancingHistoryListPresenter);

        listViewHelper.setAdapter(new ProjectFinancingHistoryListAdapter(getActivity()));
        listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the helper's adapter returning FinancingHistoryEntity items;
                // a null item is skipped.
                FinancingHistoryEntity financingHistoryEntity = (FinancingHistoryEntity) parent.getAdapter().getItem(position);
                if (financingHistoryEntity != null) {
                    ProjectFinancingHistoryEditActivity.start(getActivity(), financingHistoryEntity, pid);
                }
            }
        });

        // An empty or absent list leaves the helper's data untouched, so the empty-state tip is
        // shown.
        if (projectProgressEntities != null && !projectProgressEntities.isEmpty()) {
            listViewHelper.clearData();
            listViewHelper.getData().addAll(projectProgressEntities);
        }

        // The list is sorted here and again after every event change, so the displayed order
        // follows the comparator.
        Collections.sort(listViewHelper.getData(), new ProjectFinancingHistoryComparator());
        listViewHelper.updateList();
    }

    @Override
    public void updateList() {
        if (isAdded()) {
            listViewHelper.updateList();
        }
    }

    @Override
    public void refresh() {
        if (isAdded()) {
            listViewHelper.clearData();
            listViewHelper.refresh();
        }
    }

    @Override
    public void refreshComplete(List<FinancingHistoryEntity> financingHistoryEntities) {
        if (isAdded()) {
            listViewHelper.refreshComplete(financingHistoryEntities);
        }
    }

    @Override
    public void loadMoreComplete(List<FinancingHistoryEntity> financingHistoryEntities) {
        if (isAdded()) {
            listViewHelper.loadMoreDataComplete(financingHistoryEntities);
        }
    }

    /**
     * Named by EventBus convention so it runs on the main thread, where changing the list is
     * allowed. A null entity skips both the change and the repost.
     */
    public void onEventMainThread(ProjectFinancingHistoryEventBusEntity changeEntity) {
        if (changeEntity.getEntity() != null) {
            switch (changeEntity.getHistoryOperateType()) {
                case Add:
                    listViewHelper.getData().add(changeEntity.getEntity());
                    Collections.sort(listViewHelper.getData(), new ProjectFinancingHistoryComparator());
                    listViewHelper.updateList();
                    break;
                case Revise:
                    // 遍历修改
                    for (int i = 0, count = listViewHelper.getData().size(); i < count; i++) {
                        FinancingHistoryEntity financingHistoryEntity = listViewHelper.getData().get(i);
                        if (financingHistoryEntity.getFinancingid() == changeEntity.getEntity().getFinancingid()) {
                            financingHistoryEntity.setAmountunit(changeEntity.getEntity().getAmountunit());
                            financingHistoryEntity.setAmount(changeEntity.getEntity().getAmount());
                            financingHistoryEntity.setInvestfirms(changeEntity.getEntity().getInvestfirms());
                            financingHistoryEntity.setTime(changeEntity.getEntity().getTime());
                            financingHistoryEntity.setStage(changeEntity.getEntity().getStage());
                            break;
                        }
                    }
                    Collections.sort(listViewHelper.getData(), new ProjectFinancingHistoryComparator());
                    listViewHelper.updateList();
                    break;
                case Delete:
                    // 遍历删除
                    for (int i = 0, count = listViewHelper.getData().size(); i < count; i++) {
                        FinancingHistoryEntity financingHistoryEntity = listViewHelper.getData().get(i);
                        if (financingHistoryEntity.getFinancingid() == changeEntity.getEntity().getFinancingid()) {
                            // The break is needed because count was read before the removal, so
                            // continuing would reach an index one past the shrunk list's end.
                            listViewHelper.getData().remove(financingHistoryEntity);
                            break;
                        }
                    }
                    Collections.sort(listViewHelper.getData(), new ProjectFinancingHistoryComparator());
                    listViewHelper.updateList();
                    break;
            }

            // 更新上一级页面的融资历史信息
            EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectFinancingHistory, listViewHelper.getData()));
        }
    }

}
