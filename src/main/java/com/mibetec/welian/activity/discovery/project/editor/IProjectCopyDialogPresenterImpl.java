/*
 * Claims an existing project for the signed-in user through a network request and reports the
 * result. goToCopy shows progress and sends the project's pid through the model built in
 * initModel, so initModel must run first. On success the returned project is filled from the
 * account and from the project passed in, then broadcast as an added project and handed to the
 * view; on failure the error is shown.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectCopyDialogView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectCopyDialogPresenter;
import com.mibetec.welian.client.OnNetResponseCallback;
import de.greenrobot.event.EventBus;

public class IProjectCopyDialogPresenterImpl extends BasePresenter<IProjectCopyDialogView> implements IProjectCopyDialogPresenter {

    private IGetProjectInfoModel iGetProjectInfoModel;

    public IProjectCopyDialogPresenterImpl(IProjectCopyDialogView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetProjectInfoModel = new GetProjectInfoModelImpl();
    }

    @Override
    public void goToCopy(final ProjectEntity project) {
        // Both callbacks hide the progress, so it ends whether the request succeeds or fails.
        mView.showProgress();

        iGetProjectInfoModel.projectCopyRequest(project.getPid(), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                mView.hideProgress();
                // A null or non-ProjectEntity result hides the progress but shows no toast, posts
                // no event and never calls copySuccess.
                if(data!=null && data instanceof ProjectEntity){
                    if(data!=null && data instanceof ProjectEntity){
                        ProjectEntity projectEntity = (ProjectEntity) data;
                        // The returned entity keeps its other fields, but its user is replaced by
                        // the signed-in account and its name, logo, intro and city by those of the
                        // project passed in.
                        projectEntity.setUser(MyApplication.getInstance().getAccountUserInfo());
                        projectEntity.setName(project.getName());
                        projectEntity.setLogo(project.getLogo());
                        projectEntity.setIntro(project.getIntro());
                        projectEntity.setCity(project.getCity());
                        mView.showToast("认领成功");
                        // Subscribers get an Add event carrying the same filled entity that
                        // copySuccess receives.
                        EventBus.getDefault().post(new ProjectChangedEventBusEntity(projectEntity, ProjectChangedEventBusEntity.ProjectOperateType.Add));
                        mView.copySuccess(projectEntity);
                    }
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.hideProgress();
                // The claim-failed text goes along with the error entity for the view to show.
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "认领失败");
            }
        });
    }
}
