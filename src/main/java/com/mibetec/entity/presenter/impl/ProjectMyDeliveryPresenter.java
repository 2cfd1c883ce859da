/*
 * Presenter for a list of projects loaded for one user id: getDataFromFormalPage stores the uid,
 * and pull-to-refresh asks the investor-info model for the list and hands it to the view. Two
 * event handlers keep a list owned by the view in step with project changes made on other pages.
 * An added project triggers a full reload, while deletes and edits patch the given list in place
 * and ask the view to redraw. Load-more, cache reading and hasData do nothing here, and hasData
 * always answers false.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectMyDeliveryListView;
import com.mibetec.entity.model.IGetInvestorInfoModel;
import com.mibetec.entity.model.impl.GetInvestorInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectMyDeliveryPresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

/**
 * 项目-管理投递
 *
 */
public class ProjectMyDeliveryPresenter extends BasePresenter<IProjectMyDeliveryListView> implements IProjectMyDeliveryPresenter {
    /**
     * 用户id
     */
    private int uid;

    /**
     * 查询投资人资料功能Model
     */
    private IGetInvestorInfoModel iGetInvestorInfoModel;

    public ProjectMyDeliveryPresenter(IProjectMyDeliveryListView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetInvestorInfoModel = new GetInvestorInfoModelImpl();
    }

    @Override
    public void getCacheData() {

    }

    /**
     * Sends the request with the uid stored by getDataFromFormalPage; if that was never called,
     * uid still has the int default of 0. Every outcome calls refreshComplete exactly once, with
     * null standing for no usable data.
     */
    @Override
    public void refreshRequest() {
        //下拉刷新
        iGetInvestorInfoModel.getProjectListToDelivery(uid, new OnNetResponseCallback() {

            @Override
            public void onSuccess(Object o) {
                // A null or non-List result is reported as null. A List is cast unchecked, so its
                // elements are assumed to be ProjectEntity.
                if (o != null && o instanceof List) {
                    mView.refreshComplete((List<ProjectEntity>) o);
                } else {
                    mView.refreshComplete(null);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity entity) {
                // The refresh is completed with no data before the error is shown, so the view
                // ends its refresh state on failure too.
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(entity);
            }
        });
    }

    @Override
    public void loadMoreRequest() {

    }

    @Override
    public boolean hasData() {
        return false;
    }

    @Override
    public void getDataFromFormalPage(int uid) {
        // Only stores the id; nothing is requested until refreshRequest runs.
        this.uid = uid;
    }

    @Override
    public void projectChangedEventBusReceive(ProjectChangedEventBusEntity projectChangedEventBusEntity, List<ProjectEntity> formalProjectEntityList) {
        // Events that lack an operation type or a project are ignored. The other branches also
        // expect formalProjectEntityList to be non-null.
        if (projectChangedEventBusEntity.projectOperateType == null || projectChangedEventBusEntity.projectEntity == null) {
            return;
        }
        ProjectEntity newProjectEntity = projectChangedEventBusEntity.projectEntity;
        int size;
        switch (projectChangedEventBusEntity.projectOperateType) {
            // An added project is not inserted locally; the whole list is reloaded only if no
            // entry has the same pid. Example: shown pids [3, 7]; an Add for pid 7 does nothing,
            // an Add for pid 9 calls refresh.
            case Add:
                //前一页添加项目
                size = formalProjectEntityList.size();
                //查看该项目是否已经存在
                boolean isExist = false;
                for (int i = 0; i < size; i++) {
                    ProjectEntity projectEntity = formalProjectEntityList.get(i);
                    if (projectEntity.getPid() == newProjectEntity.getPid()) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    //不存在的话重新刷新
                    mView.refresh();
                }
                break;
            case Delete:
                //前一页删除项目
                size = formalProjectEntityList.size();
                for (int i = 0; i < size; i++) {
                    ProjectEntity formalProjectEntity = formalProjectEntityList.get(i);
                    // Only the first entry with the same pid is removed. The break right after the
                    // removal also keeps the loop, whose bound size was read before the list
                    // shrank, from indexing past the new end.
                    if (formalProjectEntity.getPid() == newProjectEntity.getPid()) {
                        formalProjectEntityList.remove(formalProjectEntity);
                        mView.updateList();
                        break;
                    }
                }
                break;
            case Revise:
                //前一页修改项目
                size = formalProjectEntityList.size();
                for (int i = 0; i < size; i++) {
                    ProjectEntity formalProjectEntity = formalProjectEntityList.get(i);
                    if (formalProjectEntity.getPid() == newProjectEntity.getPid()) {
                        // Seven display fields are copied onto the existing object in place, so
                        // its other fields are kept. Only the first matching entry is updated, and
                        // the view is then told to redraw.
                        formalProjectEntity.setName(newProjectEntity.getName());
                        formalProjectEntity.setLogo(newProjectEntity.getLogo());
                        formalProjectEntity.setIntro(newProjectEntity.getIntro());
                        formalProjectEntity.setProjectstage(newProjectEntity.getProjectstage());
                        formalProjectEntity.setStage(newProjectEntity.getStage());
                        formalProjectEntity.setCity(newProjectEntity.getCity());
                        formalProjectEntity.setIndustrys(newProjectEntity.getIndustrys());
                        mView.updateList();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void getDataFromOtherPage(ReviseProjectInfoEventBusEntity reviseProjectInfoEventBusEntity, List<ProjectEntity> formalProjectEntityList) {
        // Only the ReviseFinancingInfoAndState type is handled; any other revise type is ignored.
        switch (reviseProjectInfoEventBusEntity.getReviseType()) {
            case ReviseFinancingInfoAndState:
                ProjectEntity newProjectEntity = (ProjectEntity) reviseProjectInfoEventBusEntity.getObject();
                int size = formalProjectEntityList.size();
                for (int i = 0; i < size; i++) {
                    ProjectEntity formalProjectEntity = formalProjectEntityList.get(i);
                    // Instead of patching fields, the whole list is reloaded, and only when the
                    // revised project is one of the shown entries.
                    if (formalProjectEntity.getPid() == newProjectEntity.getPid()) {
                        mView.refresh();
                        break;
                    }
                }
                break;
        }
    }
}
