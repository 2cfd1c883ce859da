/*
 * Manages the operating-data groups of one project on the add screen. allTypes holds every group,
 * loaded from DataCache and sorted. selectedTypes holds the groups already attached to the
 * project, loaded with operateData type 4. submitSelection compares the two lists by item id to
 * decide whether anything is left to add. mergeTypes, reviseOperateItems and deleteOperateItem
 * change selectedTypes, redraw the content or empty view and post a ReviseProjectOperateData
 * event. setProjectId should come before the other calls, because every request, view call and
 * event uses projectId, which starts at 0.
 */
package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.comparator.DataTypeGroupComparator;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.BpItem;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeGroup;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;
import com.mibetec.welian.ui.activity.project.ProjectOperateDataAddActivity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class ProjectOperateDataTypeAddPresenterImpl extends BasePresenter<ProjectOperateDataAddActivity>{

    /**
     * Every available group, sorted. It stays empty until DataCache calls back.
     */
    private ArrayList<DataTypeGroup> allTypes = new ArrayList<>();
    /**
     * The groups already attached to the project. This list object is kept for the presenter's
     * lifetime; every update clears and refills it.
     */
    private ArrayList<DataTypeGroup> selectedTypes = new ArrayList<>();
    private int projectId;

    private ProjectApi api;

    public ProjectOperateDataTypeAddPresenterImpl(ProjectOperateDataAddActivity view) {
        super(view);
        api = new ProjectApi();
    }

    /**
     * 加载运营数据的分组和每组对应的项目
     */
    public void loadDataTypes() {
        // The callback replaces allTypes' contents. Until it fires, submitSelection hands the
        // selection to the view unchanged.
        DataCache.getInstance().loadDataTypeList(new DataCache.DataCacheCallback<DataTypeListResp>() {
            @Override
            public void onLoaded(DataTypeListResp dataTypeListResp) {
                allTypes.clear();
                allTypes.addAll(dataTypeListResp.groups);
                Collections.sort(allTypes, new DataTypeGroupComparator());
            }
        });
    }

    /**
     * 设置项目id
     */
    public void setProjectId(int pid) {
        this.projectId = pid;
    }

    public void loadOperateData() {
        view.showLoading();
        // Requests type 4 with no items and receives the project's current groups.
        api.operateData(4, projectId, null, new NetCallback<DataResult<DataTypeGroup>>() {
            @Override
            public boolean onSuccess(int what, int index, int millis, DataResult<DataTypeGroup> dataTypeGroupDataResult, ResponseInfo responseInfo) {
                // Any success response clears an earlier error view, even when it leads to the
                // empty view.
                view.hideErrorView();
                if(dataTypeGroupDataResult == null || dataTypeGroupDataResult.data == null) {
                    view.showEmptyView();
                    view.hideContentView();
                    return true;
                }
                selectedTypes.clear();
                selectedTypes.addAll(dataTypeGroupDataResult.data);
                // Counts items across all groups, and the content is shown only when the count is
                // above zero. For example, groups with 2, 0 and 3 items give 5 and show the
                // content, while groups that are all empty show the empty view.
                int count = 0;
                int size = selectedTypes.size();
                for(int i = 0; i < size; ++i) {
                    DataTypeGroup group = selectedTypes.get(i);
                    if (group.items != null && !group.items.isEmpty()) {
                        count += group.items.size();
                    }
                }
                if(count > 0) {
                    view.hideEmptyView();
                    view.showContentView();
                    view.showOperateData(selectedTypes, projectId);
                } else {
                    view.showEmptyView();
                    view.hideContentView();
                }
                return true;
            }

            @Override
            public boolean onError(int what, String error, ResponseInfo responseInfo) {
                view.showErrorView();
                // Only the error view is shown here. selectedTypes keeps its previous contents.
                return false;
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 提交数据
     * 1.先过滤全部选中的数据，再对比选中的数据如果有重复的，要进行过滤
     * 2.过滤了之后的数据 再次校验个数，如果个数大于0，则把选中的数据交给界面，否则提示数据都添加完了
     */
    public void submitSelection() {
        //如果allTypes为空，提交的数据为所有选中的数据
        if(allTypes.isEmpty()) {
            view.selectDataTypes(projectId, selectedTypes);
            return;
        }
        //如果allTypes不为空，但selectedTypes为空，提交的数据为所有选中的数据
        if(selectedTypes.isEmpty()) {
            view.selectDataTypes(projectId, selectedTypes);
            return;
        }

        // Copies every group of allTypes with a fresh items list, so the removals below change the
        // copies and never allTypes. A group without items keeps a null items list in its copy.
        ArrayList<DataTypeGroup> typesToUpdate = new ArrayList<>();
        for(int i = 0; i < allTypes.size(); i++) {
            DataTypeGroup group = allTypes.get(i);
            DataTypeGroup tpGroup = new DataTypeGroup();
            tpGroup.type = group.type;
            tpGroup.name = group.name;
            tpGroup.id = group.id;
            ArrayList<BpItem> items = new ArrayList<>();
            if(group != null && group.items != null && !group.items.isEmpty()) {
                for(int j = 0; j < group.items.size(); j++) {
                    items.add(group.items.get(j));
                }
                tpGroup.items = items;
            }
            typesToUpdate.add(tpGroup);
        }

        // Copy i was built from allTypes group i, so the same index is used to remove from the
        // copy each item whose id appears anywhere in selectedTypes. For example, group A with ids
        // 1, 2 and 3, and a selection holding 2, leaves A's copy with 1 and 3.
        for(int i = 0; i < allTypes.size(); i++) {
            DataTypeGroup group = allTypes.get(i);
            if(group != null && group.items != null && !group.items.isEmpty()) {
                for(int j = 0; j < group.items.size(); j++) {
                    BpItem item = group.items.get(j);
                    for(int k = 0; k < selectedTypes.size(); k++) {
                        DataTypeGroup selectedGroup = selectedTypes.get(k);
                        if(selectedGroup != null && selectedGroup.items != null && !selectedGroup.items.isEmpty()) {
                            for(int l2 = 0; l2 < selectedGroup.items.size(); l2++) {
                                BpItem selectedItem = selectedGroup.items.get(l2);
                                if(selectedItem.id == item.id) {
                                    // remove works on object equality, and the copy holds the same
                                    // item objects taken from allTypes.
                                    typesToUpdate.get(i).items.remove(item);
                                }
                            }
                        }
                    }
                }
            }
        }

        if(typesToUpdate.isEmpty()) {
            view.selectDataTypes(projectId, selectedTypes);
        } else {
            // A count above zero means some item is still not selected. Even then the view
            // receives selectedTypes, not the leftover items. If all ids 1, 2 and 3 are selected,
            // the count is 0 and the toast is shown.
            int count = 0;
            for(int i = 0; i < typesToUpdate.size(); i++) {
                DataTypeGroup group = typesToUpdate.get(i);
                if(group.items != null && !group.items.isEmpty()) {
                    count += group.items.size();
                }
            }
            if(count > 0) {
                view.selectDataTypes(projectId, selectedTypes);
            } else {
                ToastUtils.showToast("数据都添加完了");
            }
        }
    }

    /**
     * 将传入的运营数据合并到selectedTypes中，并发送项目信息修改事件
     */
    public void mergeTypes(ArrayList<DataTypeGroup> operateDatas) {
        ArrayList<DataTypeGroup> types = new ArrayList<>();
        // Both maps are keyed by group id, so when a list holds two groups with the same id, the
        // later one wins.
        Map<Integer, DataTypeGroup> selectedMap = new HashMap<>();
        Map<Integer, DataTypeGroup> incomeMap = new HashMap<>();

        if(operateDatas != null && !operateDatas.isEmpty()) {
            for(int i = 0; i < operateDatas.size(); i++) {
                DataTypeGroup group = operateDatas.get(i);
                incomeMap.put(group.id, group);
            }
        }

        if(selectedTypes != null && !selectedTypes.isEmpty()) {
            for(int i = 0; i < selectedTypes.size(); i++) {
                DataTypeGroup group = selectedTypes.get(i);
                selectedMap.put(group.id, group);
            }
        }

        // Each selected group becomes a new group holding its own items followed by the incoming
        // items with the same group id. Removing that id from incomeMap means the next loop adds
        // only groups that were not selected. Duplicates are matched by group id; items are joined
        // as they are.
        for(Map.Entry<Integer, DataTypeGroup> entry : selectedMap.entrySet()) {//先遍历选中的
            DataTypeGroup tpGroup = new DataTypeGroup();
            tpGroup.id = entry.getValue().id;
            tpGroup.name = entry.getValue().name;
            tpGroup.type = entry.getValue().type;
            tpGroup.items = new ArrayList<>();
            if(entry.getValue().items != null)
                tpGroup.items.addAll(entry.getValue().items);//先add已经选中的数据列表
            DataTypeGroup incomeGroup = incomeMap.get(entry.getKey());
            if(incomeGroup != null && incomeGroup.items != null) {
                tpGroup.items.addAll(incomeGroup.items);//将进来的数据对应的数据列表也add进去
                incomeMap.remove(entry.getKey());//删除具有相同key的来过滤掉重复的数据
            }
            types.add(tpGroup);
        }

        // Groups come out in HashMap iteration order, not in input order. For example, selected
        // {1: [a]} plus incoming {1: [b], 2: [c]} gives groups 1: [a, b] and 2: [c].
        for(Map.Entry<Integer, DataTypeGroup> entry : incomeMap.entrySet()) {//再遍历进来的数据
            DataTypeGroup tpGroup = new DataTypeGroup();
            tpGroup.id = entry.getValue().id;
            tpGroup.name = entry.getValue().name;
            tpGroup.type = entry.getValue().type;
            tpGroup.items = new ArrayList<>();
            if(entry.getValue().items != null)
                tpGroup.items.addAll(entry.getValue().items);
            types.add(tpGroup);
        }

        // Refilled in place, so the list object the view already holds sees the merged groups.
        selectedTypes.clear();
        selectedTypes.addAll(types);

        if(selectedTypes.isEmpty()) {
            view.showEmptyView();
            view.hideContentView();
        } else {
            view.hideEmptyView();
            view.showContentView();
            view.showOperateData(selectedTypes, projectId);
        }

        //发送项目信息修改事件
        EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity
                (ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectOperateData, projectId, types));
    }

    public void reviseOperateItems(ArrayList<BpItem> items) {
        // Null or empty input returns without a redraw or an event.
        if(items == null || items.isEmpty()) return;

        //遍历参数中的修改数据，对应修改selectedTypes中的数据
        for(int i = 0; i < items.size(); i++) {
            BpItem reviseItem = items.get(i);
            if(selectedTypes == null || selectedTypes.isEmpty()) continue;
            for(int j = 0; j < selectedTypes.size(); j++) {
                DataTypeGroup group = selectedTypes.get(j);
                if(group.items == null || group.items.isEmpty()) continue;
                for(int k = 0; k < group.items.size(); k++) {
                    BpItem item = group.items.get(k);
                    // Every item with a matching id in any group takes the new value. Ids that
                    // match nothing are skipped.
                    if(reviseItem.id == item.id) {//相等的话
                        item.value = reviseItem.value;//同步修改的值
                    }
                }
            }
        }

        if(selectedTypes.isEmpty()) {
            view.showEmptyView();
            view.hideContentView();
        } else {
            view.hideEmptyView();
            view.showContentView();
            view.showOperateData(selectedTypes, projectId);
        }

        //发送项目信息修改事件
        EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity
                (ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectOperateData, projectId, selectedTypes));
    }

    /**
     * The single item is wrapped in a list for operateData type 3. The local list is changed only
     * after the server succeeds.
     */
    public void deleteOperateItem(final BpItem item) {
        ArrayList<BpItem> items = new ArrayList<>();
        items.add(item);
        view.showLoading();
        api.operateData(3, projectId, items, new NetCallback<DataResult<DataTypeGroup>>() {
            @Override
            public boolean onSuccess(int what, int index, int millis, DataResult<DataTypeGroup> dataTypeGroupDataResult, ResponseInfo responseInfo) {
                int size = selectedTypes.size();
                for(int i = 0; i < size; ++i) {
                    DataTypeGroup group = selectedTypes.get(i);
                    if(group != null && group.items != null && !group.items.isEmpty()) {
                        int size2 = group.items.size();
                        for(int j = 0; j < size2; j++) {
                            BpItem groupItem = group.items.get(j);
                            if(groupItem.id == item.id) {
                                // The break stops the loop after the removal, because size2 is now
                                // one too large and the next index could run past the end. Each
                                // group loses at most its first match, and a group left with no
                                // items stays in selectedTypes.
                                group.items.remove(groupItem);//删除了之后就跳出，不遍历了
                                break;
                            }
                        }
                    }
                }

                if(selectedTypes.isEmpty()) {
                    view.showEmptyView();
                    view.hideContentView();
                } else {
                    view.hideEmptyView();
                    view.showContentView();
                    view.showOperateData(selectedTypes, projectId);
                }

                //发送项目信息修改事件
                EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity
                        (ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectOperateData, projectId, selectedTypes));
                return true;
            }

            @Override
            public void onFinish() {
                // No onError is overridden here, so a failure leaves the list as it was and only
                // this hideLoading runs.
                view.hideLoading();
            }
        });
    }

}
