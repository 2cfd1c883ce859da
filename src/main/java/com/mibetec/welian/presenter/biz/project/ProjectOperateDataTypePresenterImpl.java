/*
 * Builds the pick list for a data-type selection screen and collects the user's picks.
 * loadDataTypes fetches all groups from DataCache and sorts them, then refreshList shows every
 * group minus the items already passed in through setDataType, and updateSelection counts the
 * items whose selected flag is set. submitSelection hands the selected items back to the activity,
 * regrouped under their original group id, name and order, together with the type given to
 * setDataType. refreshList reads chosenTypes at the moment it runs, so setDataType must come
 * before the load for its items to be hidden.
 */
package com.mibetec.welian.presenter.biz.project;

import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.comparator.DataTypeGroupComparator;
import com.mibetec.welian.datasource.net.bean.BpItem;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeGroup;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;
import com.mibetec.welian.ui.activity.project.ProjectOperateDataTypeActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;

public class ProjectOperateDataTypePresenterImpl extends BasePresenter<ProjectOperateDataTypeActivity> {
    /**
     * Only stored here and returned unchanged by submitSelection.
     */
    private int selectedType;
    private ArrayList<DataTypeGroup> allTypes = new ArrayList<>();
    /**
     * Items chosen before this screen opened; refreshList hides any item whose id matches one of
     * them.
     */
    private ArrayList<DataTypeGroup> chosenTypes = new ArrayList<>();
    /**
     * Rebuilt by each updateSelection call from new group objects that hold only the selected
     * items.
     */
    private ArrayList<DataTypeGroup> selectedGroups = new ArrayList<>();

    public ProjectOperateDataTypePresenterImpl(ProjectOperateDataTypeActivity view) {
        super(view);
    }

    public void setDataType(int type, ArrayList<DataTypeGroup> groups){
        this.selectedType = type;
        // A null or empty list keeps the previously chosen items instead of clearing them.
        if(null != groups && !groups.isEmpty()){
            chosenTypes.clear();
            chosenTypes.addAll(groups);
        }
    }

    public void loadDataTypes(){
        DataCache.getInstance().getDataTypes(new DataCache.DataCacheCallback<DataTypeListResp>() {

            @Override
            public void onLoaded(DataTypeListResp t) {
                allTypes.clear();
                allTypes.addAll(t.groups);
                Collections.sort(allTypes, new DataTypeGroupComparator());
                // Runs inside the cache callback, so the list and the count reflect the freshly
                // sorted groups.
                refreshList();
                updateSelection();
            }
        });
    }

    public void refreshList(){
        if(allTypes.isEmpty()){
            view.showDataTypes(allTypes);
        }else{
            if(chosenTypes.isEmpty()){
                view.showDataTypes(allTypes);
            }else{
                // copy every group, then drop the items that are already chosen
                ArrayList<DataTypeGroup> refreshGroups = new ArrayList<>();
                // Each copy gets its own item list, so removing chosen items never alters
                // allTypes, but the BpItem objects themselves are shared between the copy and
                // allTypes.
                for(int i=0, count = allTypes.size(); i<count; i++){
                    DataTypeGroup g = allTypes.get(i);
                    DataTypeGroup g0 = new DataTypeGroup();
                    g0.name = g.name;
                    g0.id = g.id;
                    g0.order = g.order;
                    ArrayList<BpItem> items = new ArrayList<>();
                    if(null != g && null != g.items && !g.items.isEmpty()) {
                        for (int j = 0, jcount = g.items.size(); j < jcount; j++) {
                            items.add(g.items.get(j));
                        }
                        g0.items = items;
                    }
                    refreshGroups.add(g0);
                }
                for(int i=0, count = allTypes.size(); i<count; i++){
                    DataTypeGroup g1 = allTypes.get(i);
                    if(null != g1 && null != g1.items && !g1.items.isEmpty()){
                        for(int j=0, jcount=g1.items.size(); j<jcount; j++){
                            BpItem item1 = g1.items.get(j);
                            for(int k=0, kcount = chosenTypes.size(); k<kcount; k++){
                                DataTypeGroup g2 = chosenTypes.get(k);
                                if(null != g2 && null != g2.items && !g2.items.isEmpty()) {
                                    for (int l = 0, lcount = g2.items.size(); l < lcount; l++) {
                                        // Matching is by id, but removal passes the item object
                                        // from allTypes, which is the same reference held in the
                                        // copy at index i. For example, a group holding ids 1, 2
                                        // and 3, with a chosen item of id 2, is shown as 1 and 3.
                                        if(g2.items.get(l).id == item1.id){
                                            refreshGroups.get(i).items.remove(item1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if(refreshGroups.isEmpty()){
                    view.showEmptyView();
                }else{
                    int total = 0;
                    for(int i=0, count = refreshGroups.size(); i<count; i++){
                        DataTypeGroup g3 = refreshGroups.get(i);
                        if(null != g3 && null != g3.items && !g3.items.isEmpty()) {
                            total += g3.items.size();
                        }
                    }
                    // When every item of every group was already chosen, total stays 0 and the
                    // empty view is shown instead of a list of empty groups.
                    if(total > 0){
                        view.showDataTypes(refreshGroups);
                        view.showContentView();
                    }else{
                        view.showEmptyView();
                    }
                }
            }

        }
    }

    public void updateSelection(){
        if(allTypes.isEmpty()){
            return;
        }
        // tempList only counts the selected items across all groups, and a group with no selected
        // item adds nothing to selectedGroups. For example, two selected items in group A and one
        // in B give a count of 3 and two groups.
        ArrayList<BpItem> tempList = new ArrayList<>();
        selectedGroups.clear();
        for(int i=0, count = allTypes.size(); i<count; i++){
            DataTypeGroup g3 = allTypes.get(i);
            if(null != g3.items && !g3.items.isEmpty()) {
                ArrayList<BpItem> list = new ArrayList<>();
                for (int j = 0, jcount = g3.items.size(); j < jcount; j++) {
                    BpItem tempItem = g3.items.get(j);
                    if (tempItem.selected) {
                        list.add(tempItem);
                        tempList.add(tempItem);
                    }
                }
                if (!list.isEmpty()) {
                    DataTypeGroup g = new DataTypeGroup();
                    g.id = g3.id;
                    g.name = g3.name;
                    g.order = g3.order;
                    g.items = list;
                    selectedGroups.add(g);
                }
            }
        }
        int size = tempList.size();
        view.showSelectedCount(size);
    }

    public void submitSelection(){
        // Nothing is returned to the activity until at least one item is selected; until then the
        // user only gets a toast asking them to pick a data type.
        if(selectedGroups.isEmpty()){
            ToastUtils.showToast("请选择数据类型");
        }else{
            view.returnSelection(selectedType,selectedGroups);
        }
    }
}
