/*
 * Handles project lists: it parses JSON arrays into ProjectEntity lists with Gson and creates the
 * ProjectFeedListModel that subclasses can use in getDataList. Its two event handlers change the
 * dataList the caller passes in, in place. Each finds the first entry whose pid matches the event,
 * changes fields on it or removes it, and calls mView.updateList() so the view redraws without a
 * new request. No reload happens, so counts and fields shown can drift from the server until the
 * next refresh.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.IProjectBaseRefreshListView;
import com.mibetec.network.model.ProjectFeedListModel;
import com.google.gson.reflect.TypeToken;
import com.mibetec.utility.JsonUtils;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.List;

public abstract class BaseProjectListPresenter extends BaseListPresenter<ProjectEntity>{

    /**
     * Created in initModel, so it is null until that method has been called.
     */
    protected ProjectFeedListModel projectFeedListModel;

    public BaseProjectListPresenter(IProjectBaseRefreshListView<List<ProjectEntity>> mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        projectFeedListModel = new ProjectFeedListModel();
    }

    /**
     * dataList is the view's own list and is changed directly. It is not checked for null here, so
     * the caller must pass a list.
     */
    public void projectChangedEventBusReceive(ProjectChangedEventBusEntity projectChangedEventBusEntity,
                                              List<ProjectEntity> dataList) {
        // Events without an operation type or a project are ignored, because both are needed to
        // find the entry and apply the change.
        if (projectChangedEventBusEntity.projectOperateType != null && projectChangedEventBusEntity
                .projectEntity != null) {
            ProjectEntity changedProjectEntity = projectChangedEventBusEntity.projectEntity;
            switch (projectChangedEventBusEntity.projectOperateType) {
                // Only the listed display fields are copied from the changed project. Any other
                // field, such as a like or comment count, keeps its current value.
                case Revise:
                    int reviseSize = dataList.size();
                    for (int i = 0; i < reviseSize; i++) {
                        ProjectEntity reviseProjectEntity = dataList.get(i);
                        if (reviseProjectEntity.getPid() == changedProjectEntity.getPid()) {
                            reviseProjectEntity.setName(changedProjectEntity.getName());
                            reviseProjectEntity.setLogo(changedProjectEntity.getLogo());
                            reviseProjectEntity.setIntro(changedProjectEntity.getIntro());
                            reviseProjectEntity.setProjectstage(changedProjectEntity.getProjectstage());
                            reviseProjectEntity.setStage(changedProjectEntity.getStage());
                            reviseProjectEntity.setCity(changedProjectEntity.getCity());
                            reviseProjectEntity.setIndustrys(changedProjectEntity.getIndustrys());
                            // The redraw happens only when a matching entry was found. An event
                            // for a project not in this list does nothing.
                            mView.updateList();
                            break;
                        }
                    }
                    break;
                // An entry is removed only when its pid matches the changed project.
                case Delete:
                    int deleteSize = dataList.size();
                    for (int i = 0; i < deleteSize; i++) {
                        ProjectEntity deleteProjectEntity = dataList.get(i);
                        if (deleteProjectEntity.getPid() == changedProjectEntity.getPid()) {
                            // Removing an entry makes the list shorter while deleteSize does not
                            // change. The break right after the removal stops the loop before it
                            // can read past the new end.
                            dataList.remove(deleteProjectEntity);
                            mView.updateList();
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected List<ProjectEntity> parseData(JsonElement json) {
        // A TypeToken is needed because of Java's generic type erasure: Gson must be given the
        // full List<ProjectEntity> type to create ProjectEntity elements.
        Type stype = new TypeToken<List<ProjectEntity>>() {
        }.getType();
        return JsonUtils.gson.fromJson(json, stype);
    }

    @Override
    protected List<ProjectEntity> parseData(String json) {
        // This method uses the same type as the JsonElement version, so cached text and live
        // responses produce identical lists.
        Type stype = new TypeToken<List<ProjectEntity>>() {
        }.getType();
        return JsonUtils.gson.fromJson(json, stype);
    }

    /**
     * Applies a change made on another screen to the matching entry in dataList. getReviseType()
     * must not be null, because a switch on a null enum throws a NullPointerException.
     */
    public void getDataFromOtherPage(ReviseProjectInfoEventBusEntity reviseProjectInfoEventBusEntity, List<ProjectEntity> dataList) {
        switch (reviseProjectInfoEventBusEntity.getReviseType()) {
            case Praise:
                // For Praise, getObject() must be the project pid as an Integer. A missing value
                // or another type makes the event a no-op.
                if (reviseProjectInfoEventBusEntity.getObject() == null || !(reviseProjectInfoEventBusEntity.getObject()
                        instanceof Integer)) {
                    break;
                }
                int pid = (int) reviseProjectInfoEventBusEntity.getObject();
                if (dataList == null || dataList.isEmpty()) {
                    break;
                }
                int praiseSize = dataList.size();
                for (int i = 0; i < praiseSize; i++) {
                    ProjectEntity praiseCommentEntity = dataList.get(i);
                    // Only the first entry with that pid has its like count raised by one.
                    if (praiseCommentEntity.pid == pid) {
                        praiseCommentEntity.zancount++;
                        mView.updateList();
                        break;
                    }
                }
                break;
            case AddComment:
                if (reviseProjectInfoEventBusEntity.getObject() == null ||
                        !(reviseProjectInfoEventBusEntity.getObject() instanceof Integer)) {
                    break;
                }
                int pid1 = (int) reviseProjectInfoEventBusEntity.getObject();
                if (dataList == null || dataList.isEmpty()) {
                    break;
                }
                int commentSize = dataList.size();
                for (int i = 0; i < commentSize; i++) {
                    ProjectEntity addCommentEntity = dataList.get(i);
                    if (addCommentEntity.pid == pid1) {
                        // The comment count goes up by one on the first entry whose pid matches.
                        addCommentEntity.commentcount++;
                        mView.updateList();
                        break;
                    }
                }
                break;
            case DeleteComment:
                if (reviseProjectInfoEventBusEntity.getObject() == null ||
                        !(reviseProjectInfoEventBusEntity.getObject() instanceof Integer)) {
                    break;
                }
                int pid2 = (int) reviseProjectInfoEventBusEntity.getObject();
                if (dataList == null || dataList.isEmpty()) {
                    break;
                }
                int deleteSize = dataList.size();
                for (int i = 0; i < deleteSize; i++) {
                    ProjectEntity addCommentEntity = dataList.get(i);
                    if (addCommentEntity.pid == pid2) {
                        // The count never drops below zero. For example, an entry showing 0
                        // comments stays at 0, and the view is not redrawn.
                        if (addCommentEntity.commentcount > 0) {
                            addCommentEntity.commentcount--;
                            mView.updateList();
                        }
                        break;
                    }
                }
                break;
            case ProjectFinancingHistoryHighestStage:
                // This case expects a whole ProjectEntity rather than a pid. The pid is used to
                // find the entry and financingstage is the value copied.
                if (reviseProjectInfoEventBusEntity.getObject() == null ||
                        !(reviseProjectInfoEventBusEntity.getObject() instanceof ProjectEntity)) {
                    break;
                }
                ProjectEntity changedEntity = (ProjectEntity) reviseProjectInfoEventBusEntity.getObject();

                if (dataList == null || dataList.isEmpty()) {
                    break;
                }
                int financingSize = dataList.size();
                for (int i = 0; i < financingSize; i++) {
                    ProjectEntity financingProjectEntity = dataList.get(i);
                    if (financingProjectEntity.pid == changedEntity.pid) {
                        // Only the financing stage is copied. The entry's other fields keep their
                        // list values.
                        financingProjectEntity.financingstage = changedEntity.financingstage;
                        mView.updateList();
                        break;
                    }
                }

                break;
            default:
                break;
        }
    }
}
