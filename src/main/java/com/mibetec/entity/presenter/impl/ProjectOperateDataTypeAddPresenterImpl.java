/*
 * Presenter for a project's operating-data page, where data entries are grouped by type. It keeps
 * two lists. operatingConfigAll is the full sorted catalogue of groups, read from cache or
 * network. operatingConfigFormalChoosed is the groups the project currently has, loaded by
 * initPage for the pid set in receiveDataFromFormalPage. clickBottomBtn compares the two lists to
 * decide whether any entries remain to add. getDataAdd, getDataRevise and deleteView change the
 * current list, redraw it through initGroup and post a ReviseProjectOperateData event so the
 * earlier page can update. initModel and receiveDataFromFormalPage need to run before initPage and
 * the other requests.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.comparator.OperateConfigComparator;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.OperatingConfig;
import com.mibetec.entity.dataresult.ProjectParamsDataResultEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectOperateDataTypeAddView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetCommonInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectOperateDataTypeAddPresenter;
import com.mibetec.welian.client.OnNetResponseCallback;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectOperateDataTypeAddPresenterImpl extends BasePresenter<IProjectOperateDataTypeAddView> implements IProjectOperateDataTypeAddPresenter {


    /**
     * 全部运营数据类型
     */
    List<OperatingConfig> operatingConfigAll = new ArrayList<>();

    /**
     * 返回正式页的数据
     */
    ArrayList<OperatingConfig> operatingConfigFormalChoosed = new ArrayList<>();

    /**
     * 项目ID
     */
    int pid;

    /**
     * 项目数据相关功能接口Model
     */
    private IGetProjectInfoModel iGetProjectInfoModel;

    /**
     * 项目数据缓存依赖类——Modle层
     */
    GetCommonInfoModel iGetCommonInfoModel;


    public ProjectOperateDataTypeAddPresenterImpl(IProjectOperateDataTypeAddView projectOperateDataTypeAddView) {
        super(projectOperateDataTypeAddView);
    }

    @Override
    public void initModel() {
        // Both models are created here; getOperateData and initPage call them without a null
        // check.
        iGetProjectInfoModel = new GetProjectInfoModelImpl();
        iGetCommonInfoModel = new GetCommonInfoModel();
    }


    /**
     * The cache is tried first. On a hit the catalogue is filled at once and the network is asked
     * again with no callback. On a miss a progress indicator is shown while the catalogue is
     * fetched from the network.
     */
    @Override
    public void getOperateData() {
        iGetCommonInfoModel.getProjectParamsDataFromCache(new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                // A null result, a result of another type, or a null or empty operatingconfig all
                // count as no cache.
                if (o != null && o instanceof ProjectParamsDataResultEntity && ((ProjectParamsDataResultEntity) o).operatingconfig != null && !((ProjectParamsDataResultEntity) o).operatingconfig.isEmpty()) {
                    // Cleared before filling so repeated calls do not duplicate entries; then
                    // sorted with OperateConfigComparator.
                    operatingConfigAll.clear();
                    operatingConfigAll.addAll(((ProjectParamsDataResultEntity) o).operatingconfig);
                    Collections.sort(operatingConfigAll, new OperateConfigComparator());
                    // With a null callback the fresh network result is not applied to
                    // operatingConfigAll in this call; the catalogue keeps the cached contents.
                    iGetCommonInfoModel.getProjectParamsDataFromNet(null);
                } else {
                    //没有缓存
                    mView.showProgress();
                    iGetCommonInfoModel.getProjectParamsDataFromNet(new OnNetResponseCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            mView.hideProgress();
                            // An empty or unusable network answer leaves the catalogue as it was.
                            // Only the progress indicator is hidden, and no message is shown.
                            if (o != null && o instanceof ProjectParamsDataResultEntity && ((ProjectParamsDataResultEntity) o).operatingconfig != null && !((ProjectParamsDataResultEntity) o).operatingconfig.isEmpty()) {
                                operatingConfigAll.clear();
                                operatingConfigAll.addAll(((ProjectParamsDataResultEntity) o).operatingconfig);
                                Collections.sort(operatingConfigAll, new OperateConfigComparator());
                            }
                        }

                        @Override
                        public void onFailure(BaseErrorResponseEntity entity) {
                            mView.hideProgress();
                            mView.showToastOrDialogWithCode(entity, "请求数据类型列表失败");
                        }
                    });
                }
            }

            // A cache failure shows nothing and leaves the catalogue as it was. If it is still
            // empty, clickBottomBtn goes straight to the choose page.
            @Override
            public void onFailure(BaseErrorResponseEntity entity) {

            }
        });
    }

    @Override
    public void receiveDataFromFormalPage(int pid) {
        // initPage and deleteView send this pid. Until it is set, pid holds the int default of 0.
        this.pid = pid;
    }

    @Override
    public void initPage() {
        mView.showProgress();
        // Sends operation code 4 with the pid and no entity list. The bottom button is shown only
        // after a successful answer.
        iGetProjectInfoModel.operationToOperateData(4, pid, null, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                mView.hideProgress();
                mView.showBottomBtn();
                if (o != null && o instanceof List) {
                    operatingConfigFormalChoosed.clear();
                    operatingConfigFormalChoosed.addAll((List<OperatingConfig>) o);
                    // The decision rests on the total number of entries, not the number of groups.
                    // Example: groups holding 0 and 2 entries give num 2 and the groups are drawn.
                    // Groups that all have empty or null data give 0, and the empty view is shown
                    // even though the list still keeps those groups for later merges.
                    int size = operatingConfigFormalChoosed.size();
                    int num = 0;
                    for (int i = 0; i < size; i++) {
                        OperatingConfig temp = operatingConfigFormalChoosed.get(i);
                        if (temp.data != null && !temp.data.isEmpty()) {
                            num = num + temp.data.size();
                        }
                    }
                    if (num > 0) {
                        mView.showOperateDataView();
                        mView.hideEmptyView();
                        mView.initGroup(operatingConfigFormalChoosed, pid);
                    } else {
                        mView.hideOpeateDataView();
                        mView.showEmptyView();
                    }
                } else {
                    mView.hideOpeateDataView();
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity entity) {
                mView.hideProgress();
                // After a failed load the bottom button is hidden and the current list is left
                // unchanged.
                mView.hideBottomBtn();
                mView.showToastOrDialogWithCode(entity, "请求运营数据失败");
            }
        });
    }

    /**
     * Decides whether the choose page is worth opening. An empty catalogue or an empty current
     * list always opens it. Otherwise it counts the catalogue entries whose id is not already
     * present and either opens the page or shows a toast saying everything has been added.
     */
    @Override
    public void clickBottomBtn() {
        //  运营数据类型总列表为空，直接跳转补充页面
        if (operatingConfigAll.isEmpty()) {
            mView.jumpToProjectOperateDataChoosePage(pid, operatingConfigFormalChoosed);
        } else {
            //  总列表不为空，已选数据为空，直接跳转补充页面
            if (operatingConfigFormalChoosed.isEmpty()) {
                mView.jumpToProjectOperateDataChoosePage(pid, operatingConfigFormalChoosed);
            } else {
                //  总列表不为空，已选数据不为空，得到尚未选择的数据列表
                List<OperatingConfig> operatingConfigTotal = new ArrayList<>();
                // Each catalogue group is copied into a new OperatingConfig with a new data list
                // holding the same entity objects. Removals below then shrink only the copies and
                // never operatingConfigAll. A group with no data keeps a null data list in its
                // copy.
                for (int i = 0, b = operatingConfigAll.size(); i < b; i++) {
                    OperatingConfig operatingConfig = operatingConfigAll.get(i);
                    OperatingConfig temp = new OperatingConfig();
                    temp.title = operatingConfig.title;
                    temp.sort = operatingConfig.sort;
                    temp.type = operatingConfig.type;
                    List<OperateDataEntity> operateDataEntityList = new ArrayList<>();
                    if (operatingConfig != null && operatingConfig.data != null && !operatingConfig.data.isEmpty()) {
                        for (int j = 0, c = operatingConfig.data.size(); j < c; j++) {
                            operateDataEntityList.add(operatingConfig.data.get(j));
                        }
                        temp.data = operateDataEntityList;
                    }
                    operatingConfigTotal.add(temp);
                }
                // Copy i mirrors catalogue group i, so matches are removed from
                // operatingConfigTotal.get(i). remove uses equals, and it finds the entity because
                // the copy holds the very same objects. Example: catalogue group type A has ids
                // {1, 2} and the current list has id 1; copy A is left with {2}.
                for (int i = 0, b = operatingConfigAll.size(); i < b; i++) {
                    OperatingConfig operatingConfig = operatingConfigAll.get(i);
                    if (operatingConfig != null && operatingConfig.data != null && !operatingConfig.data.isEmpty()) {
                        for (int j = 0, c = operatingConfig.data.size(); j < c; j++) {
                            OperateDataEntity operateDataEntity = operatingConfig.data.get(j);
                            for (int n = 0, k = operatingConfigFormalChoosed.size(); n < k; n++) {
                                OperatingConfig operatingConfig1 = operatingConfigFormalChoosed.get(n);
                                if (operatingConfig1 != null && operatingConfig1.data != null && !operatingConfig1.data.isEmpty()) {
                                    for (int m = 0, d = operatingConfig1.data.size(); m < d; m++) {
                                        OperateDataEntity operateDataEntity1 = operatingConfig1.data.get(m);
                                        if (operateDataEntity1.id == operateDataEntity.id) {
                                            operatingConfigTotal.get(i).data.remove(operateDataEntity);
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                if (operatingConfigTotal.isEmpty()) {
                    mView.jumpToProjectOperateDataChoosePage(pid, operatingConfigFormalChoosed);
                } else {
                    // Counts the entries left in the copies. Example: with {2} left the count is 1
                    // and the choose page opens; if ids 1 and 2 were both already present the
                    // count is 0 and only the toast appears.
                    int num = 0;
                    for (int i = 0, l = operatingConfigTotal.size(); i < l; i++) {
                        OperatingConfig operatingConfig = operatingConfigTotal.get(i);
                        if (operatingConfig.data != null && !operatingConfig.data.isEmpty()) {
                            num = num + operatingConfig.data.size();
                        }
                    }
                    if (num > 0) {
                        //  还有未选的数据，跳转补充页面，否则提示数据都添加完了
                        mView.jumpToProjectOperateDataChoosePage(pid, operatingConfigFormalChoosed);
                    } else {
                        mView.showToast("数据都添加完了");
                    }
                }
            }
        }
    }

    @Override
    public void getDataAdd(ArrayList<OperatingConfig> operatingConfigChoosed) {
        // Merges newly chosen groups into the current list by type. It rebuilds each group as a
        // new OperatingConfig with a new data list, so the incoming group objects are not changed.
        List<OperatingConfig> formOperatingConfig = new ArrayList<>();
        //  通过type分类，将两个List转换为两个map
        Map<Integer, OperatingConfig> mapTotal = new HashMap<>();
        // Groups are keyed by type. If one list holds two groups of the same type, the later one
        // overwrites the earlier and only its data is kept.
        Map<Integer, OperatingConfig> mapChoosed = new HashMap<>();
        if (operatingConfigChoosed != null && !operatingConfigChoosed.isEmpty()) {
            for (int j = 0, k = operatingConfigChoosed.size(); j < k; j++) {
                OperatingConfig operatingConfig_Temp = operatingConfigChoosed.get(j);
                mapChoosed.put(operatingConfig_Temp.type, operatingConfig_Temp);
            }
        }

        if (operatingConfigFormalChoosed != null && !operatingConfigFormalChoosed.isEmpty()) {
            for (int m = 0, n = operatingConfigFormalChoosed.size(); m < n; m++) {
                OperatingConfig operatingConfig_Temp = operatingConfigFormalChoosed.get(m);
                mapTotal.put(operatingConfig_Temp.type, operatingConfig_Temp);
            }
        }

        //  先将已有数据加入结果列表，同type的新选数据合并进去
        for (Map.Entry<Integer, OperatingConfig> entry1 : mapTotal.entrySet()) {
            // The result order follows HashMap iteration over the types, not the sort field.
            // Example: current type 1 [a] plus chosen type 1 [b] and type 2 [c] gives type 1 [a,
            // b] and type 2 [c].
            OperatingConfig operatingConfig = new OperatingConfig();
            operatingConfig.type = entry1.getValue().type;
            operatingConfig.sort = entry1.getValue().sort;
            operatingConfig.title = entry1.getValue().title;
            operatingConfig.data = new ArrayList<>();
            if (entry1.getValue().data != null) {
                operatingConfig.data.addAll(entry1.getValue().data);
            }
            OperatingConfig operatingConfigChoosed_Temp = mapChoosed.get(entry1.getKey());
            if (operatingConfigChoosed_Temp != null && operatingConfigChoosed_Temp.data != null) {
                operatingConfig.data.addAll(operatingConfigChoosed_Temp.data);
                // A chosen type that was merged is removed from mapChoosed, so the second loop
                // adds only types the project did not already have.
                mapChoosed.remove(entry1.getKey());
            }
            formOperatingConfig.add(operatingConfig);
        }
        //  剩余的新选数据（已有数据中没有该type）直接加入结果列表
        for (Map.Entry<Integer, OperatingConfig> entry2 : mapChoosed.entrySet()) {
            OperatingConfig operatingConfig = new OperatingConfig();
            operatingConfig.type = entry2.getValue().type;
            operatingConfig.sort = entry2.getValue().sort;
            operatingConfig.title = entry2.getValue().title;
            operatingConfig.data = new ArrayList<>();
            if (entry2.getValue().data != null) {
                operatingConfig.data.addAll(entry2.getValue().data);
            }
            formOperatingConfig.add(operatingConfig);
        }
        // The field is cleared and refilled rather than reassigned, so the same list object keeps
        // being passed to initGroup and events. The event that follows carries
        // formOperatingConfig, a separate list holding the same group objects.
        operatingConfigFormalChoosed.clear();
        operatingConfigFormalChoosed.addAll(formOperatingConfig);

        if (operatingConfigFormalChoosed.isEmpty()) {
            mView.hideOpeateDataView();
            mView.showEmptyView();
        } else {
            mView.showOperateDataView();
            mView.hideEmptyView();
            mView.initGroup(operatingConfigFormalChoosed, pid);
        }
        //更新前一页
        EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectOperateData, formOperatingConfig));
    }

    @Override
    public void getDataRevise(ArrayList<OperateDataEntity> operateDataList) {
        // A null or empty input returns early, with no redraw and no event.
        if (operateDataList == null || operateDataList.isEmpty()) {
            return;
        }
        for (int i = 0, j = operateDataList.size(); i < j; i++) {
            OperateDataEntity operateDataEntity = operateDataList.get(i);
            if (operatingConfigFormalChoosed != null && !operatingConfigFormalChoosed.isEmpty()) {
                for (int k = 0, l = operatingConfigFormalChoosed.size(); k < l; k++) {
                    OperatingConfig operatingConfig = operatingConfigFormalChoosed.get(k);
                    if (operatingConfig.data != null && !operatingConfig.data.isEmpty()) {
                        for (int n = 0, m = operatingConfig.data.size(); n < m; n++) {
                            OperateDataEntity operateDataEntity1 = operatingConfig.data.get(n);
                            // Every entity with a matching id, in every group, gets the new
                            // content. The objects are changed in place, so any other holder of
                            // these objects sees the change too.
                            if (operateDataEntity.id == operateDataEntity1.id) {
                                operateDataEntity1.content = operateDataEntity.content;
                            }
                        }
                    }
                }
            }
        }

        // After editing, the view is redrawn and the field list itself is posted to the earlier
        // page.
        if (operatingConfigFormalChoosed.isEmpty()) {
            mView.hideOpeateDataView();
            mView.showEmptyView();
        } else {
            mView.showOperateDataView();
            mView.hideEmptyView();
            mView.initGroup(operatingConfigFormalChoosed, pid);
        }
        //更新前一页
        EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectOperateData, operatingConfigFormalChoosed));
    }

    @Override
    public void deleteView(final OperateDataEntity operateDataEntityDeleted) {
        List<OperateDataEntity> list = new ArrayList<>();
        list.add(operateDataEntityDeleted);
        mView.showProgress();
        iGetProjectInfoModel.operationToOperateData(3, pid, list, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                mView.hideProgress();
                for (int i = 0, j = operatingConfigFormalChoosed.size(); i < j; i++) {
                    OperatingConfig operatingConfig = operatingConfigFormalChoosed.get(i);
                    if (operatingConfig != null && operatingConfig.data != null && !operatingConfig.data.isEmpty()) {
                        for (int k = 0, l = operatingConfig.data.size(); k < l; k++) {
                            OperateDataEntity operateDataEntity = operatingConfig.data.get(k);
                            // In each group only the first entity with that id is removed. The
                            // break is needed because the removal shortens the list while the loop
                            // bound l stays fixed. The other groups are still searched.
                            if (operateDataEntity.id == operateDataEntityDeleted.id) {
                                operatingConfig.data.remove(operateDataEntity);
                                break;
                            }
                        }

                    }

                }
                // Groups whose data became empty stay in the list, so the empty view appears only
                // when the current list has no groups at all.
                if (operatingConfigFormalChoosed.isEmpty()) {
                    mView.hideOpeateDataView();
                    mView.showEmptyView();
                } else {
                    mView.showOperateDataView();
                    mView.hideEmptyView();
                    mView.initGroup(operatingConfigFormalChoosed, pid);
                }
                //更新前一页
                EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectOperateData, operatingConfigFormalChoosed));

            }

            @Override
            public void onFailure(BaseErrorResponseEntity entity) {
                // On failure the local list and the view's groups are left unchanged; only the
                // progress indicator is hidden and the error shown.
                mView.hideProgress();
                mView.showToastOrDialogWithCode(entity, "删除运营数据失败");
            }
        });
    }


}
