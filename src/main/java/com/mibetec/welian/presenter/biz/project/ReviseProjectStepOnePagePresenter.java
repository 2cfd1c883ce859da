/*
 * Edits the first step of an existing project: it binds a project bundle into the activity, saves
 * edits after a name check and any needed uploads, recomputes a 15-item completion percentage, and
 * reloads project or financing data from the server. Shared state lives on the activity (project,
 * projectBundle, logoPath), and activity.project is the same object as projectBundle.project after
 * binding. bindProject must run before onBindData, updateProgress or refreshViews, since they read
 * those fields without null checks. After a successful save, server values are written back, the
 * project is stored locally on a background thread, a Revise event is posted and activity.onSaved
 * is called.
 */
package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.common.threads.SingleThreadExecutor;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.datasource.net.bean.resp.FinancingEntity;
import com.mibetec.welian.ui.activity.project.editor.ReviseProjectStepOneActivity;
import com.pelroren.dbmanager.dao.ProjectEntityManager;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;
import com.pelroren.entity.ProjectBundle;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.util.ToastUtils;

public class ReviseProjectStepOnePagePresenter extends
        BaseProjectStepOnePagePresenter<ReviseProjectStepOneActivity> {

    /**
     * Snapshot of the project's editable fields, filled in bindProject with its own city object
     * and its own list containers, so the draft keeps its list membership and city values when the
     * activity's project lists or city are changed later.
     */
    private ProjectEntity draft = new ProjectEntity();

    public ReviseProjectStepOnePagePresenter(ReviseProjectStepOneActivity activity) {
        super(activity);
    }

    /**
     * Points the activity at the bundle's project object itself, without copying, and then copies
     * its fields into draft. The industries and pictures lists are copied only when non-empty.
     * Otherwise draft keeps whatever it held before, which is null on the first call.
     */
    public void bindProject(ProjectBundle bundle) {
        activity.projectBundle = bundle;
        activity.project = bundle.project;
        draft.pid = activity.project.pid;
        draft.name = activity.project.name;
        draft.intro = activity.project.intro;
        draft.slogan = activity.project.slogan;
        draft.logo = activity.project.logo;
        draft.stage = activity.project.stage;
        // City is rebuilt field by field, so later changes to the activity's city object leave
        // draft.city unchanged.
        if (activity.project.city != null) {
            CityEntity city = new CityEntity();
            city.id = activity.project.city.id;
            city.name = activity.project.city.name;
            draft.city = city;
        }
        if (activity.project.industries != null && !activity.project.industries.isEmpty()) {
            ArrayList<IndustryEntity> industryEntities = new ArrayList<>();
            industryEntities.addAll(activity.project.industries);
            draft.industries = industryEntities;
        }
        draft.website = activity.project.website;
        if (activity.project.pictures != null && !activity.project.pictures.isEmpty()) {
            ArrayList<FeedPicture> photos = new ArrayList<>();
            photos.addAll(activity.project.pictures);
            draft.pictures = photos;
        }
    }

    @Override
    public void onBindData() {
        activity.showLoading();
        // The callback does not read the check result. Once a response arrives, it either uploads
        // the pending logo or uploads local pictures and saves, and both paths are gated by
        // activity.checkInput().
        projectModel.checkName(activity.project.pid, activity.project.name, new NetCallback<ApiResponse2>() {
            @Override
            public boolean onResponse(int respId, int subRespId, int respState, ApiResponse2 dataEntity, ResponseInfo respInfo) {
                // A pending local logo takes priority: uploadImage handles it, and the picture
                // scan below is skipped in that case.
                if (!android.text.TextUtils.isEmpty(activity.logoPath)) {
                    activity.showLoading();
                    if (activity.checkInput()) {
                        uploadImage(activity.logoPath);
                    }
                } else if (activity.checkInput()) {
                    // only pictures that are not yet on the server need uploading
                    ArrayList<FeedPicture> needUploadPictures = new ArrayList<>();
                    if (activity.project.pictures != null && !activity.project.pictures.isEmpty()) {
                        for (int i = 0, size = activity.project.pictures.size(); i < size; i++) {
                            FeedPicture photo = activity.project.pictures.get(i);
                            if (!android.text.TextUtils.isEmpty(photo.getPath()) && !photo.getPath().startsWith("http://") && !photo.getPath().startsWith("https://")) {
                                needUploadPictures.add(photo);
                            }
                        }
                    }
                    // With nothing local to send, the project is saved at once. Otherwise the
                    // upload task receives only the local pictures.
                    if (needUploadPictures.isEmpty()) {
                        saveProject();
                    } else {
                        new ImageUploadTask().execute(needUploadPictures);
                    }
                }
                return true;
            }

            @Override
            public void onFinish() {
                activity.hideLoading();
            }
        });

    }

    @Override
    public void showPhotos(ArrayList<FeedPicture> photos) {
        // When either list is null or empty, the new list simply replaces the old one. Otherwise,
        // each new picture whose path equals an old picture's path takes that old picture's id.
        // For example, old [{p1, id 7}] and new [{p1}, {p2}] give p1 id 7, and p2 keeps its own
        // id. If several old entries share a path, the last one's id wins.
        if (activity.project.pictures == null || activity.project.pictures.isEmpty() || photos == null || photos.isEmpty()) {
            activity.project.pictures = photos;
        } else {
            // keep the id of pictures that were already known
            for (int i = 0, outerSize = photos.size(); i < outerSize; i++) {
                FeedPicture outerPhoto = photos.get(i);
                for (int j = 0, innerSize = activity.project.pictures.size(); j < innerSize; j++) {
                    FeedPicture innerPhoto = activity.project.pictures.get(j);
                    if (outerPhoto != null && innerPhoto != null && outerPhoto.getPath() != null && outerPhoto.getPath().equals(innerPhoto.getPath())) {
                        outerPhoto.id = innerPhoto.id;
                    }
                }
            }
            activity.project.pictures = photos;
        }
        // Redraw and recount after every replacement, because the pictures item is one of the 15
        // progress checks.
        activity.showPictures(activity.project.pictures);
        updateProgress();
    }

    @Override
    public void setPhotos(ArrayList<FeedPicture> photos) {
        // Recount progress, because the photo list feeds one of the progress checks.
        super.setPhotos(photos);
        updateProgress();
    }

    @Override
    public NetCallback<ApiResponse<ProjectEntity>> createSaveRequest() {
        return new NetCallback<ApiResponse<ProjectEntity>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                activity.hideLoading();
            }

            @Override
            public boolean onResponse(int respId, int subRespId, int respState, ApiResponse<ProjectEntity> dataEntity, ResponseInfo respInfo) {
                ProjectEntity projectEntity = dataEntity.data;
                // Server values overwrite local ones only when present, so an empty logo or
                // picture list in the response keeps what the activity already had.
                if (!android.text.TextUtils.isEmpty(projectEntity.logo)) {
                    activity.project.logo = projectEntity.logo;
                }
                if (projectEntity.pictures != null && !projectEntity.pictures.isEmpty()) {
                    activity.project.pictures = projectEntity.pictures;
                }
                activity.hideLoading();
                ToastUtils.showToast("修改成功");
                // The database write runs on the shared single-thread executor after userId is
                // stamped with the current uid. The event post and onSaved below run without
                // waiting for it.
                SingleThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        activity.project.userId = MyApplication.getInstance().getUid();
                        ProjectEntityManager.saveProjectEntity(activity.project);
                    }
                });
                EventBus.getDefault().post(new ProjectChangedEventBusEntity(activity.project, ProjectChangedEventBusEntity.ProjectOperateType.Revise));
                activity.onSaved();
                return true;
            }
        };
    }

    @Override
    public boolean canRemovePhoto(FeedPicture photo) {
        // Only local, not-yet-uploaded pictures may be removed. This uses the same path test as
        // the upload filter in onBindData.
        return !android.text.TextUtils.isEmpty(photo.getPath()) && !photo.getPath().startsWith("http://") && !photo.getPath().startsWith("https://");
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        // The financing hint follows the bundle project's isOpenFinancing flag, then the
        // percentage is recomputed.
        showFinancingHint(activity.projectBundle.project.isOpenFinancing);
        updateProgress();
    }

    /**
     * Each of 15 checks adds one point. The first nine read activity.project (the logo also counts
     * when only a local logoPath exists). The rest read projectBundle.project and
     * projectBundle.financing, so financing must be non-null.
     */
    private void updateProgress() {
        int progress = 0;
        if (!android.text.TextUtils.isEmpty(activity.project.name)) {
            progress += 1;
        }
        if (!android.text.TextUtils.isEmpty(activity.project.intro)) {
            progress += 1;
        }
        if (!android.text.TextUtils.isEmpty(activity.project.logo) || !android.text.TextUtils.isEmpty(activity.logoPath)) {
            progress += 1;
        }
        if (!android.text.TextUtils.isEmpty(activity.project.slogan)) {
            progress += 1;
        }
        if (!android.text.TextUtils.isEmpty(activity.project.website)) {
            progress += 1;
        }
        if (activity.project.stage != 0) {
            progress += 1;
        }
        if (activity.project.industries != null && !activity.project.industries.isEmpty()) {
            progress += 1;
        }
        if (activity.project.city != null && activity.project.city.id != 0) {
            progress += 1;
        }
        if (activity.project.pictures != null && !activity.project.pictures.isEmpty()) {
            progress += 1;
        }
        // A single point covers either a set financing stage or at least one financing record.
        // Having both does not add a second point.
        if (activity.projectBundle.project.financingStage != 0
                || (activity.projectBundle.financing.financingRecords != null && !activity.projectBundle.financing.financingRecords.isEmpty())) {
            progress += 1;
        }
        if (activity.projectBundle.financing.investors != null && !activity.projectBundle.financing.investors.isEmpty()) {
            progress += 1;
        }
        if (activity.projectBundle.financing.financingRound != null && activity.projectBundle.financing.financingRound.id != 0) {
            progress += 1;
        }
        if (activity.projectBundle.financing.teamMembers != null && !activity.projectBundle.financing.teamMembers.isEmpty()) {
            progress += 1;
        }
        if (activity.projectBundle.financing.products != null && !activity.projectBundle.financing.products.isEmpty()) {
            progress += 1;
        }
        // This point needs a currency with a nonzero id and an amount that parses to a positive
        // number.
        if (activity.projectBundle.project.currency != null && activity.projectBundle.project.currency.id != 0
                && amountOf(activity.projectBundle.project.amount) > 0) {
            progress += 1;
        }
        // 15 items in total
        float portion = progress * 100f / 15.0F;
        // Math.round on the float gives the nearest whole percent. For example, 7 of 15 gives
        // 46.67, shown as 47, and 15 of 15 gives 100.
        String progressText = Integer.toString(Math.round(portion));
        activity.showProgressText("完成度" + progressText + "%");
    }

    /**
     * Null, blank or non-numeric amounts count as 0 instead of throwing. For example, " 12.5 "
     * gives 12.5 after trimming, and "abc" gives 0.
     */
    private static double amountOf(String amount) {
        try {
            return amount == null ? 0 : Double.parseDouble(amount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void setDetail(String detail) {
        // The detail text changes the intro-related fields, so progress is recomputed after the
        // base class stores it.
        super.setDetail(detail);
        updateProgress();
    }

    /**
     * Does nothing until a bundle with a project is bound. A response with status 1 reports the
     * project as unavailable and leaves local state as it was. Any other response replaces both
     * the bundle project and the activity project with the fetched object, then redraws. A null
     * response changes nothing, and loading is hidden in onFinish either way.
     */
    public void refreshProject() {
        if (activity.projectBundle == null || activity.projectBundle.project == null) return;
        activity.showLoading();
        projectModel.getProjectDetail(activity.projectBundle.project.pid, 0, new NetCallback<ApiResponse<ProjectEntity>>() {
            @Override
            public boolean onResponse(int respId, int subRespId, int respState, ApiResponse<ProjectEntity> dataEntity, ResponseInfo respInfo) {
                if (dataEntity != null && dataEntity.data != null) {
                    ProjectEntity project = dataEntity.data;
                    if (project.status == 1) {
                        activity.onProjectUnavailable();
                    } else {
                        activity.projectBundle.project = project;
                        activity.project = project;
                        fillView();
                        refreshViews();
                    }
                }
                return true;
            }

            @Override
            public void onFinish() {
                activity.hideLoading();
            }
        });
    }

    /**
     * Replaces only the bundle's financing data and redraws. refreshViews then recomputes progress
     * from the new financing lists.
     */
    public void refreshFinancing() {
        if (activity.projectBundle == null || activity.projectBundle.project == null) return;
        activity.showLoading();
        projectModel.getFinancingInfo(activity.projectBundle.project.pid, 0, new NetCallback<ApiResponse<FinancingEntity>>() {
            @Override
            public boolean onResponse(int respId, int subRespId, int respState, ApiResponse<FinancingEntity> dataEntity, ResponseInfo respInfo) {
                if (dataEntity != null && dataEntity.data != null) {
                    FinancingEntity financing = dataEntity.data;
                    activity.projectBundle.financing = financing;
                    fillView();
                    refreshViews();
                }
                return true;
            }

            @Override
            public void onFinish() {
                activity.hideLoading();
            }
        });
    }

    /**
     * Compresses the new pictures, then uploads them and saves the project.
     */
    class ImageUploadTask extends PhotoCompressTask {
    }
}
