/*
 * Shows a project's financing histories in a swipe-refresh list, taking the initial rows from its
 * arguments. It listens for ProjectFinancingHistoryEventBusEntity posted by the edit activity's
 * callbacks and inserts, updates or removes the matching row by id. After each change it posts the
 * project's highest stage, then the whole list, as ReviseProjectInfoEventBusEntity events. Tapping
 * a row opens ProjectFinancingHistoryEditActivity on that entity.
 */
package com.mibetec.welian.ui.activity.project;

import com.mibetec.welian.R;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;
import com.mibetec.welian.helper.HistoryComparator;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;
import com.mibetec.welian.ui.adapter.project.FinancingHistoryAdapter;
import com.mibetec.welian.ui.base.SwipeRefreshRecycleViewDataFragment;
import com.pelroren.entity.eventbus.ProjectFinancingHistoryEventBusEntity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import java.util.ArrayList;
import java.util.Collections;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;

/**
 * 项目融资历史列表
 */
public class ProjectFinancingHistoryListFragment extends SwipeRefreshRecycleViewDataFragment<FinancingHistory, FinancingHistoryAdapter.FinancingHistoryItem> {

    /**
     * Filled from the arguments in shouldLoad and sorted in place by getPassedData.
     */
    private ArrayList<FinancingHistory> historyList;
    private int projectId;
    /**
     * Kept so the Revise and Delete cases can pass the adapter's items once the change is made.
     */
    private FinancingHistoryAdapter adapter;

    public static ProjectFinancingHistoryListFragment newInstance(int projectId, ArrayList<FinancingHistory> financingHistoryEntities) {
        ProjectFinancingHistoryListFragment fragment = new ProjectFinancingHistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("projectId", projectId);
        // A null list is stored as an empty one, so the arguments always hold a list.
        bundle.putSerializable("projectFinancingHistoryEntities", financingHistoryEntities == null ? new ArrayList<>() : financingHistoryEntities);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime so results from the edit activity reach the
        // list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean shouldLoad() {
        Bundle bundle = getArguments();
        // Reads the arguments on every call and always allows loading.
        projectId = bundle.getInt("projectId");
        historyList = (ArrayList<FinancingHistory>) bundle.getSerializable("projectFinancingHistoryEntities");
        return true;
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    @Override
    protected int I() {
        return getEmptyIconRes();
    }

    protected int getEmptyIconRes() {
        return R.drawable.project_financing_history_empty;
    }

    @Override
    protected String getEmptyText() {
        return "\u6682\u65e0\u878d\u8d44\u5386\u53f2\uff0c\u70b9\u51fb\u5e95\u90e8\u6dfb\u52a0";
    }

    @Override
    public ArrayList<FinancingHistory> getPassedData() {
        if (historyList != null && !historyList.isEmpty()) {
            // Sorted in place with HistoryComparator, so historyList itself is reordered; a null
            // or empty list is returned unchanged.
            Collections.sort(historyList, new HistoryComparator());
        }
        return historyList;
    }

    public void onEventMainThread(ProjectFinancingHistoryEventBusEntity event) {
        // Events without an entity are ignored.
        if (event.financingHistory != null) {
            switch (event.operateType) {
                case Add:
                    // The new row is placed with the same comparator used for the initial sort.
                    insertSorted(event.financingHistory, new HistoryComparator());
                    notifyHistoryChanged(getDataList());
                    break;
                case Revise:
                    ArrayList<FinancingHistory> dataList = getDataList();
                    int size = dataList.size();
                    // Matches by id and copies amount unit, amount, organisations, date text and
                    // stage into the existing row, leaving its other fields as they were; the loop
                    // stops at the first match.
                    for (int i = 0; i < size; i++) {
                        FinancingHistory history = dataList.get(i);
                        if (history.id == event.financingHistory.id) {
                            history.amountUnit = event.financingHistory.amountUnit;
                            history.amount = event.financingHistory.amount;
                            history.investOrgs = event.financingHistory.investOrgs;
                            history.dateText = event.financingHistory.dateText;
                            history.stage = event.financingHistory.stage;
                            setItem(i, history);
                            break;
                        }
                    }
                    // When no row matches, nothing changes, yet both events are still posted.
                    notifyHistoryChanged(adapter.getItems());
                    break;
                case Delete:
                    ArrayList<FinancingHistory> dataList1 = getDataList();
                    int size1 = dataList1.size();
                    for (int i = 0; i < size1; i++) {
                        FinancingHistory history = dataList1.get(i);
                        if (history.id == event.financingHistory.id) {
                            // The row whose id matches is removed, and the search stops at the
                            // first match.
                            removeItem(i);
                            break;
                        }
                    }
                    notifyHistoryChanged(adapter.getItems());
                    break;
            }
        }
    }

    private void notifyHistoryChanged(ArrayList<FinancingHistory> dataList) {
        // The highest stage is posted before the full list.
        postHighestStage(dataList);
        EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectFinancingHistory, projectId, dataList));
    }

    private void postHighestStage(ArrayList<FinancingHistory> dataList) {
        // With no rows nothing is posted here, though notifyHistoryChanged still posts the empty
        // list.
        if (dataList != null && !dataList.isEmpty()) {
            // Starts at -1, so a stage of 0 still counts; for stages 1, 3 and 2 the result is 3.
            int highest = -1;
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                FinancingHistory financingHistory = dataList.get(i);
                highest = financingHistory.stage > highest ? financingHistory.stage : highest;
            }
            // Only pid and highestStage are set on the ProjectEntity sent with the event.
            ProjectEntity projectEntity = new ProjectEntity();
            projectEntity.pid = projectId;
            projectEntity.highestStage = highest;
            EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ProjectFinancingHistoryHighestStage
                    , projectId, projectEntity));

        }
    }


    @Override
    public BaseRecyclerAdapter<FinancingHistory, FinancingHistoryAdapter.FinancingHistoryItem> createAdapter() {
        adapter = new FinancingHistoryAdapter(baseActivity);
        return adapter;
    }

    @Override
    public void onItemClick(View view, FinancingHistory entity, int position) {
        // A null row does nothing; otherwise the edit page opens in revise mode for it, with this
        // fragment's projectId.
        if (entity != null) {
            ProjectFinancingHistoryEditActivity.jumpToCurrentPage(getActivity(), entity, projectId);
        }
    }

}
