/*
 * Drives the first step of creating a project. The constructor gives the activity a fresh
 * ProjectBundle whose project is the activity's projectEntity, and every setter then re-evaluates
 * the submit menu through updateSubmitState. onBindData checks the name and then uploads the
 * cropped logo. The save callback from createSaveRequest copies server fields back, stores the
 * project locally, posts change events and opens the next step. saveState and restoreState keep
 * the entity and crop path across recreation, and handleExitRequest warns before an unsaved exit.
 */
package com.mibetec.welian.presenter.biz.project;

import com.mibetec.welian.R;
import de.greenrobot.event.EventBus;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.bean.ResponseInfo;
import com.common.threads.SingleThreadExecutor;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.datasource.net.bean.resp.FinancingEntity;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.ui.activity.project.editor.CreateProjectStepOneActivity;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.ProjectEntityManager;
import com.pelroren.entity.ProjectBundle;
import com.pelroren.entity.eventbus.ActivityCloseEvent;
import com.pelroren.entity.eventbus.MePageRefreshEventBusEntity;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.util.ToastUtils;

public class CreateProjectStepOnePagePresenter extends BaseProjectStepOnePagePresenter<CreateProjectStepOneActivity> {

    public CreateProjectStepOnePagePresenter(CreateProjectStepOneActivity activity) {
        super(activity);
        // projectBundle.project must point at the same object as projectEntity, because the
        // setters write to projectEntity while the next step receives the bundle.
        activity.projectBundle = new ProjectBundle();
        activity.projectEntity = new ProjectEntity();
        activity.projectBundle.project = activity.projectEntity;
        activity.projectBundle.financing = new FinancingEntity();
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("projectEntity") && savedInstanceState.getSerializable("projectEntity") != null) {
                // The restored entity replaces the one built in the constructor, so the bundle is
                // relinked before fillView shows it.
                activity.projectEntity = (ProjectEntity) savedInstanceState.getSerializable("projectEntity");
                activity.projectBundle.project = activity.projectEntity;
                fillView();
            }
            if (savedInstanceState.containsKey("logoCropPath") && savedInstanceState.getString("logoCropPath") != null) {
                activity.logoCropPath = savedInstanceState.getString("logoCropPath");
                // Going through setCoverUrl also refreshes the submit menu for the restored logo.
                setCoverUrl(activity.logoCropPath);
            }
        }
    }

    public void saveState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // These keys must match the ones restoreState reads.
            savedInstanceState.putSerializable("projectEntity", activity.projectEntity);
            savedInstanceState.putString("logoCropPath", activity.logoCropPath);
        }
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        super.setCoverUrl(coverUrl);
        // Every override in this group calls super first, so the field is already stored when
        // updateSubmitState reads projectEntity.
        updateSubmitState();
    }

    @Override
    public void setPhotos(ArrayList<FeedPicture> photos) {
        super.setPhotos(photos);
        updateSubmitState();
    }

    @Override
    public void setProjectName(String projectName) {
        super.setProjectName(projectName);
        updateSubmitState();
    }

    @Override
    public void setCity(CityEntity mCity) {
        super.setCity(mCity);
        updateSubmitState();
    }

    @Override
    public void setScale(int scale) {
        super.setScale(scale);
        updateSubmitState();
    }

    @Override
    public void setIndustries(ArrayList<IndustryEntity> industries) {
        super.setIndustries(industries);
        updateSubmitState();
    }

    @Override
    public void setIntro(String intro) {
        super.setIntro(intro);
        updateSubmitState();
    }

    @Override
    public void setContactInfo(String contactInfo) {
        super.setContactInfo(contactInfo);
        updateSubmitState();
    }

    @Override
    public void setDetail(String detail) {
        super.setDetail(detail);
        updateSubmitState();
    }

    public boolean updateSubmitState() {
        boolean returnValue = true;
        // Answers false only when every listed field is empty: no crop path, intro, detail,
        // contact, name or logo, a scale of 0, no industries, no city or a city id of 0, and no
        // photos. Any single filled field, such as a name alone, turns the menu on and returns
        // true.
        if (
                        TextUtils.isEmpty(activity.logoCropPath) &&
                        TextUtils.isEmpty(activity.projectEntity.intro) &&
                        TextUtils.isEmpty(activity.projectEntity.detail) &&
                        TextUtils.isEmpty(activity.projectEntity.contactInfo) &&
                        TextUtils.isEmpty(activity.projectEntity.name) &&
                        TextUtils.isEmpty(activity.projectEntity.logo) &&
                        activity.projectEntity.scale == 0 &&
                        (activity.projectEntity.industries == null || activity.projectEntity.industries.isEmpty()) &&
                        (activity.projectEntity.city == null || activity.projectEntity.city.id == 0) &&
                        (activity.projectEntity.photos == null || activity.projectEntity.photos.isEmpty())) {
            returnValue = false;
            activity.setMenuState(R.color.project_menu_disabled, false);
        } else {
            activity.setMenuState(R.color.theme_color, true);
        }
        return returnValue;
    }

    @Override
    public com.mibetec.welian.datasource.net.NetCallback<org.jalvedex.selfui.datasource.net.base.ApiResponse<ProjectEntity>> createSaveRequest() {
        return new com.mibetec.welian.datasource.net.NetCallback<org.jalvedex.selfui.datasource.net.base.ApiResponse<ProjectEntity>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, org.jalvedex.selfui.datasource.net.base.ApiResponse<ProjectEntity> response, ResponseInfo responseInfo) {
                ProjectEntity newP = response.data;
                // Server logo and photos are copied only when present, so an empty reply keeps the
                // local ones.
                if (!TextUtils.isEmpty(newP.logo)) {
                    activity.projectEntity.logo = newP.logo;
                }

                if (null != newP.photos && !newP.photos.isEmpty()) {
                    activity.projectEntity.photos = newP.photos;
                }

                activity.projectEntity.createTime = newP.createTime;
                // A non-zero pid marks the project as created; handleExitRequest stops warning
                // once it is set.
                activity.projectEntity.pid = newP.pid;
                activity.hideProgress();

                ToastUtils.showToast("创建成功");

                // The local save runs on the single background thread, after the user id has been
                // stamped on the entity.
                SingleThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        activity.projectEntity.userId = MyApplication.getInstance().getUid();
                        ProjectEntityManager.saveProjectEntity(activity.projectEntity);
                    }
                });
                EventBus.getDefault().post(new ProjectChangedEventBusEntity(activity.projectEntity, ProjectChangedEventBusEntity.ProjectOperateType.Add));
                EventBus.getDefault().post(new ActivityCloseEvent(7));
                EventBus.getDefault().post(new MePageRefreshEventBusEntity(1, 1));
                // The second argument is true while the financing guide preference reads false.
                activity.openNextStep(activity.projectBundle, !PreferenceUtils.getGuideFinancingWrite());
                activity.finish();
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Progress is hidden here as well as in onSuccess, so a failed save also clears
                // it.
                activity.hideProgress();
            }
        };
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        // The financing hint follows the bundle's isOpenFinancing flag after the base refresh.
        showFinancingHint(activity.projectBundle.project.isOpenFinancing);
    }

    @Override
    public void onBindData() {
        activity.showProgress();

        // The upload of logoCropPath starts when the check has ended (onFinish), whatever its
        // answer; a taken name is refused again by the save. onSuccess only returns true.
        projectModel.checkName(0, activity.projectEntity.name, new com.mibetec.welian.datasource.net.NetCallback<org.jalvedex.selfui.datasource.net.base.ApiResponse2>() {
            @Override
            public void onFinish() {
                activity.hideProgress();
                uploadImage(activity.logoCropPath);
            }

            @Override
            public boolean onSuccess(int code, int extra, int resCode, org.jalvedex.selfui.datasource.net.base.ApiResponse2 response, ResponseInfo responseInfo) {
                return true;
            }
        });
    }

    public boolean handleExitRequest() {
        boolean resultValue = true;
        // Only a project not yet created (pid 0) with at least one filled field shows the dialog
        // and returns false; otherwise the exit goes ahead. updateSubmitState also refreshes the
        // menu as a side effect.
        if ((activity.projectEntity.pid == 0) && updateSubmitState()) {
            activity.showUnsavedDialog();//当前是创建页面，提示一下用户改动未保存！
            resultValue = false;
        }
        return resultValue;
    }

    @Override
    public void showPhotos(ArrayList<FeedPicture> photos) {
        // The photo list is replaced as a whole, and then both the view and the submit menu are
        // updated.
        activity.projectEntity.photos = photos;
        activity.displayPhotos(photos);
        updateSubmitState();
    }

    @Override
    public boolean canRemovePhoto(FeedPicture photo) {
        // Only a photo that already has a URL can be removed; a photo with an empty URL is kept.
        return !TextUtils.isEmpty(photo.getUrl());
    }
}
