/*
 * Drives the project detail page. It loads a project and its financing over two separate requests,
 * keeps both in one ProjectBundle, and redraws the activity each time either part arrives. Static
 * nested callbacks hold the presenter, write into its detail bundle and flags, and then call
 * showDetail() or activity methods directly. Each user action starts one request or opens another
 * page; collect, uncollect and delete also post ProjectChangedEventBusEntity events. Incoming
 * event-bus entities go through EventSwitchMaps and then patch the bundle, redraw, or reload.
 * projectId is assigned only in loadProject, so that call must come before the actions that send
 * it.
 */
package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.common.bean.ResponseInfo;
import com.common.util.FileUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.BpDownloadInfo;
import com.mibetec.welian.datasource.net.bean.resp.ConnectResponse;
import com.mibetec.welian.datasource.net.bean.resp.FinancingEntity;
import com.mibetec.welian.datasource.net.bean.resp.ShareInfoEntity;
import com.mibetec.welian.ui.activity.bp.BPReaderActivity;
import com.mibetec.welian.ui.activity.project.ProjectCommentListActivity;
import com.mibetec.welian.ui.activity.project.ProjectConnectActivity;
import com.mibetec.welian.ui.activity.project.ProjectCreateSharePermissionActivity;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import com.mibetec.welian.ui.activity.project.editor.ReviseProjectStepOneActivity;
import com.pelroren.entity.ProjectBundle;
import com.pelroren.entity.ProjectEditStatus;
import com.pelroren.entity.eventbus.InvestorEventBusEntity;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.SimpleResponse;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;

public class ProjectDetailActivityPresenter extends BasePresenter<ProjectDetailActivity> {

    /**
     * Package-private so the callbacks can update it in place. FinancingCallback fills financing, and UncollectCallback and CollectCallback
     * change project.collectFlag.
     */
    ProjectBundle detail = new ProjectBundle();

    /**
     * Serves detail, financing, collect, uncollect, delete and share-link requests.
     */
    private ProjectApi projectApi = new ProjectApi();

    /**
     * Despite its name, this is used only for the connect request and the BP download request.
     */
    private InvestorApi bpApi = new InvestorApi();

    /**
     * Used only by reportProject.
     */
    private ReportApi memberApi = new ReportApi();

    /**
     * Stays 0 until loadProject runs; onInvestorChanged treats 0 as "nothing loaded yet".
     */
    private int projectId;

    /**
     * True while a collect or uncollect request is pending. toggleCollect sets it, and the two
     * collect callbacks clear it in onFinish through setCollecting.
     */
    private boolean collecting = false;

    /**
     * Set to true only by FinancingCallback, just before it calls showDetail().
     */
    boolean bpLoaded = false;

    /**
     * In BpDownloadCallback, a value above zero gives reader role 2, and zero or below gives role 3.
     */
    int sourceType;

    // Hot-fix registration for the native methods of this class.
    static {
        fixHelper.fixfunchotfix(new int[]{2436, 2437, 2438, 2439, 2440, 2441, 2442, 2443, 2444, 2445, 2446, 2447, 2448,
                2449, 2450, 2451});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The static nested callbacks reach the presenter's inherited activity through this accessor
     * and its siblings access$100, access$2400 and access$2600, which all return the same field.
     */
    static CommonBaseActivity access$000(ProjectDetailActivityPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$100(ProjectDetailActivityPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$200(ProjectDetailActivityPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$2400(ProjectDetailActivityPresenter presenter) {
        return presenter.activity;
    }

    /**
     * DeleteProjectCallback uses this to stamp the deleted entity's pid.
     */
    static int getProjectId(ProjectDetailActivityPresenter presenter) {
        return presenter.projectId;
    }

    static CommonBaseActivity access$2600(ProjectDetailActivityPresenter presenter) {
        return presenter.activity;
    }

    /**
     * Returns the value it was given, not the previous flag.
     */
    static boolean setCollecting(ProjectDetailActivityPresenter presenter, boolean collecting) {
        presenter.collecting = collecting;
        return collecting;
    }

    public ProjectDetailActivityPresenter(ProjectDetailActivity activity) {
        super(activity);
    }

    /**
     * Collects the project, or takes it out of the collection when it is collected already.
     */
    public void toggleCollect() {
        // Nothing can be toggled before the project has loaded. A second tap while a request is
        // pending is dropped.
        if (detail.project == null || collecting) {
            return;
        }
        // Set before the request is sent, so a repeat call is refused until a callback's onFinish
        // resets it.
        collecting = true;
        ((ProjectDetailActivity) activity).showLoading();
        // A collectFlag of 1 means already collected, so the collection is cancelled; any other
        // value, such as 0, collects.
        if (detail.project.collectFlag == 1) {
            projectApi.cancelCollectProject(projectId, new UncollectCallback(this));
        } else {
            projectApi.collectProject(projectId, new CollectCallback(this));
        }
    }

    /**
     * Loads the project and its financing information; each answer redraws the page.
     */
    public void loadProject(int projectId, int sourceType) {
        // Stored first so that the callbacks and later reloads (onInvestorChanged, revise cases
        // 4–10) reuse the same id and sourceType.
        this.projectId = projectId;
        this.sourceType = sourceType;
        // Both requests are in flight at once and can answer in either order. If financing arrives
        // first, it is stored, but showDetail draws nothing until ProjectDetailCallback has set
        // detail.project.
        projectApi.getProjectDetail(projectId, sourceType, new ProjectDetailCallback(this));
        projectApi.getFinancingInfo(projectId, sourceType, new FinancingCallback(this));
    }

    public void onProjectChanged(ProjectChangedEventBusEntity eventData) {
        // Events without a project, or for a different pid, are ignored.
        if (eventData == null || eventData.project == null || eventData.project.pid != projectId) {
            return;
        }
        // Only ProjectOperateType.Revise maps to 1. Collection, CancelCollection and Delete map to
        // 0 and are ignored here, including the ones this presenter posts itself.
        if (EventSwitchMaps.$SwitchMap$com$deprecated$entity$eventbus$ProjectChangedEventBusEntity$ProjectOperateType[eventData.operateType.ordinal()] == 1) {
            detail.project = eventData.project;
            showDetail();
        }
    }

    /**
     * Revisions made on the edit pages are copied into the shown bundle before it is redrawn.
     */
    public void onProjectRevised(ReviseProjectInfoEventBusEntity eventData) {
        // Cases 1–3 and 11 patch detail.project in place, so they need it to be loaded.
        if (eventData == null || detail.project == null) {
            return;
        }
        // An event projectId of 0 is treated as meaning the current project; any other mismatch is
        // ignored.
        if (eventData.projectId != 0 && eventData.projectId != projectId) {
            return;
        }
        // Maps the enum ordinal to the case numbers assigned in EventSwitchMaps. Any type not
        // listed there maps to 0 and reaches default.
        switch (EventSwitchMaps.$SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[eventData.reviseType.ordinal()]) {
            case 1:
            case 11:
                // A value that is not a ProjectEntity leaves the fields unchanged, but the page is
                // still redrawn at the end.
                if (eventData.value instanceof ProjectEntity) {
                    ProjectEntity revised = (ProjectEntity) eventData.value;
                    detail.project.stage = revised.stage;
                    detail.project.highestStage = revised.highestStage;
                    detail.project.isOpenFinancing = revised.isOpenFinancing;
                    detail.project.investOrg = revised.investOrg;
                    detail.project.amount = revised.amount;
                    detail.project.equityRatio = revised.equityRatio;
                    detail.project.status = revised.status;
                }
                break;
            case 2:
                // Adjusts the local count without a server round trip.
                detail.project.commentCount++;
                break;
            case 3:
                // The count never goes below zero. For example, a count of 0 stays 0 after a
                // DeleteComment event.
                if (detail.project.commentCount > 0) {
                    detail.project.commentCount--;
                }
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                // Lists edited elsewhere: the fresh copy comes from the server.
                loadProject(projectId, sourceType);
                // Returns without redrawing; the two reload callbacks redraw when their answers
                // arrive.
                return;
            default:
                // Unmapped types, such as DeleteProjectBP, change nothing and trigger no redraw.
                return;
        }
        // Reached only by cases 1, 2, 3 and 11, after the in-place patch.
        showDetail();
    }

    public void onInvestorChanged(InvestorEventBusEntity eventData) {
        // The viewer's investor state decides what of the financing is shown.
        if (projectId != 0) {
            loadProject(projectId, sourceType);
        }
    }

    public void setProjectBundle(ProjectBundle bundle) {
        // A null bundle is ignored. Otherwise the whole bundle, including financing and status, is
        // replaced and redrawn.
        if (bundle != null) {
            detail = bundle;
            showDetail();
        }
    }

    /**
     * Starts a project connect; the answer opens the conversation.
     */
    public void connectProject() {
        ((ProjectDetailActivity) activity).showLoading();
        // ConnectCallback hides the loading indicator in its onFinish.
        bpApi.connectProject(projectId, new ConnectCallback(this));
    }

    public void showDetail() {
        // Loading is hidden only once a project can be drawn, so a financing answer alone neither
        // draws the page nor, here, hides loading.
        if (detail.project != null) {
            ((ProjectDetailActivity) activity).hideLoading();
            ((ProjectDetailActivity) activity).showProjectDetail(detail);
        }
    }

    /**
     * Asks for the BP file or reader link.
     */
    public void requestBpDownload() {
        // The download request needs the bp id from the financing answer. Without it, only a toast
        // is shown and no loading indicator appears.
        if (detail.financing == null || detail.financing.bp == null) {
            ToastUtils.showToast("暂无商业计划书");
            return;
        }
        ((ProjectDetailActivity) activity).showLoading();
        // BpDownloadCallback decides between opening a cached PDF, downloading it, and opening the
        // online reader.
        bpApi.getBpDownloadInfo(projectId, detail.financing.bp.bpId, new BpDownloadCallback(this));
    }

    /**
     * Deletes the project.
     */
    public void deleteProject() {
        ((ProjectDetailActivity) activity).showLoading();
        // On success, DeleteProjectCallback posts a Delete event and closes the page.
        projectApi.deleteProject(projectId, new DeleteProjectCallback(this));
    }

    /**
     * Opens the comments.
     */
    public void openComments() {
        // Passes 0 when the project has not loaded yet.
        int count = detail.project == null ? 0 : detail.project.commentCount;
        ProjectCommentListActivity.jumpToCurrentPage(activity, projectId, count);
    }

    /**
     * Reports the project.
     */
    public void reportProject() {
        // No loading indicator is shown, and only success is acted on, with a toast.
        memberApi.report(1, projectId, "", new NetCallback<SimpleResponse>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, SimpleResponse response, ResponseInfo info) {
                ToastUtils.showToast("举报成功");
                return true;
            }
        });
    }

    /**
     * Opens the share settings of the project's share link.
     */
    public void openShareSettings() {
        // The project's name is the title fallback below, so the project must be loaded.
        if (detail.project == null) {
            return;
        }
        // The project's own link (no BP) with its saved settings; the server makes it on first use.
        projectApi.createShare(projectId, 0, new NetCallback<org.jalvedex.selfui.datasource.net.base.ApiResponse<ShareInfoEntity>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, org.jalvedex.selfui.datasource.net.base.ApiResponse<ShareInfoEntity> response, ResponseInfo info) {
                // A null response or null data yields an empty ShareInfoEntity, so the settings
                // page still opens.
                ShareInfoEntity shareInfo = response != null && response.data != null ? response.data : new ShareInfoEntity();
                // An empty title from the server is replaced by the project name.
                if (android.text.TextUtils.isEmpty(shareInfo.title)) {
                    shareInfo.title = detail.project.name;
                }
                ProjectCreateSharePermissionActivity.jumpToCurrentPage(activity, shareInfo, detail.project);
                return true;
            }
        });
    }

    /**
     * The project as a card for sharing into a chat.
     */
    public CardEntity getShareCard() {
        // Returns an empty card if the project has not loaded; the other fields keep their
        // defaults.
        CardEntity card = new CardEntity();
        if (detail.project != null) {
            card.cardId = detail.project.pid;
            card.title = detail.project.name;
            card.content = detail.project.intro;
            card.logo = detail.project.logo;
        }
        return card;
    }

    /**
     * Opens the editor with what is shown.
     */
    public void openEditor() {
        if (detail.project != null) {
            if (detail.status == null) {
                // The editor hands each part's edit state on to its page; the detail loads none.
                detail.status = new ProjectEditStatus();
            }
            // Passes the presenter's own bundle, the same object that getProjectBundle returns.
            ReviseProjectStepOneActivity.jumpToCurrentPage(activity, getProjectBundle());
        }
    }

    public ProjectBundle getProjectBundle() {
        return detail;
    }


    /**
     * Handles the getProjectDetail answer.
     */
    static class ProjectDetailCallback extends NetCallback<ApiResponse<ProjectEntity>> {

        final ProjectDetailActivityPresenter presenter;

        // Hot-fix registration for the native methods of this class.
        static {
            fixHelper.fixfunchotfix(new int[]{3525, 3526, 3527});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        ProjectDetailCallback(ProjectDetailActivityPresenter presenter){
            super();
            this.presenter = presenter;
        }

        /**
         * The project arrived: a deleted one (status 1) closes the page, any other is drawn.
         */
        @Override
        public boolean onSuccess(int flag, int netId, int result, ApiResponse<ProjectEntity> response, ResponseInfo info) {
            // Missing data leaves the bundle and the page unchanged.
            if (response != null && response.data != null) {
                ProjectEntity project = response.data;
                if (project.status == 1) {
                    ((ProjectDetailActivity) ProjectDetailActivityPresenter.access$000(presenter)).showProjectDeleted();
                } else {
                    presenter.detail.project = project;
                    presenter.showDetail();
                }
            }
            return true;
        }

        @Override
        public void onFinish() {
            ((ProjectDetailActivity) ProjectDetailActivityPresenter.access$100(presenter)).hideLoading();
        }
    }

    /**
     * Handles the connect answer in interceptSuccess rather than onSuccess.
     */
    static class ConnectCallback
            extends NetCallback<ApiResponse<ConnectResponse>> {


        final ProjectDetailActivityPresenter presenter;

        ConnectCallback(ProjectDetailActivityPresenter presenter) {
            this.presenter = presenter;
        }


        @Override
        public boolean interceptSuccess(int flag, int netId, int result, ApiResponse<ConnectResponse> response, ResponseInfo info) {
            if ((response != null) && (response.data != null)) {
                // Opens the connect page with the returned data; without data, nothing opens.
                ProjectConnectActivity.jumpToCurrentPage(this.presenter.activity, response.data);
            }
            return true;
        }


        @Override
        public void onFinish() {
            ((ProjectDetailActivity) this.presenter.activity).hideLoading();
        }
    }

    /**
     * Handles the getFinancingInfo answer.
     */
    static class FinancingCallback
            extends NetCallback<ApiResponse<FinancingEntity>> {


        final ProjectDetailActivityPresenter presenter;

        FinancingCallback(ProjectDetailActivityPresenter presenter) {
            this.presenter = presenter;
        }


        @Override
        public void onFinish() {
            ((ProjectDetailActivity) this.presenter.activity).hideLoading();
        }


        @Override
        public boolean interceptSuccess(int flag, int netId, int result, ApiResponse<FinancingEntity> response, ResponseInfo info) {
            // Missing data leaves detail.financing and bpLoaded unchanged, and showDetail() is not called.
            if ((response != null) && (response.data != null)) {
                FinancingEntity financing = response.data;
                // Financing is stored and bpLoaded is set before showDetail() runs, so both are already in
                // place when it is called.
                this.presenter.detail.financing = financing;
                this.presenter.bpLoaded = true;
                this.presenter.showDetail();
            }
            return true;
        }
    }

    /**
     * Handles a successful uncollect by updating the cached flag locally instead of reloading.
     */
    static class UncollectCallback
            extends NetCallback<SimpleResponse> {


        final ProjectDetailActivityPresenter presenter;

        UncollectCallback(ProjectDetailActivityPresenter presenter) {
            this.presenter = presenter;
        }


        @Override
        public void onFinish() {
            ((ProjectDetailActivity) this.presenter.activity).hideLoading();
            // Re-enables toggleCollect whatever the outcome of the request.
            ProjectDetailActivityPresenter.setCollecting(this.presenter, false);
        }


        @Override
        public boolean interceptSuccess(int flag, int netId, int result, SimpleResponse response, ResponseInfo info) {
            ToastUtils.showToast("取消收藏成功");
            // Updates the bundle in place and redraws directly, bypassing showDetail.
            this.presenter.detail.project.collectFlag = 0;
            ((ProjectDetailActivity) this.presenter.activity).showProjectDetail(this.presenter.detail);
            // Other pages see CancelCollection; this presenter's onProjectChanged ignores it,
            // because it maps to 0.
            EventBus.getDefault().post(new ProjectChangedEventBusEntity(this.presenter.detail.project, ProjectChangedEventBusEntity.ProjectOperateType.CancelCollection));
            return true;
        }
    }

    /**
     * Mirror of UncollectCallback: sets collectFlag to 1 and posts a Collection event.
     */
    static class CollectCallback
            extends NetCallback<SimpleResponse> {


        final ProjectDetailActivityPresenter presenter;

        CollectCallback(ProjectDetailActivityPresenter presenter) {
            this.presenter = presenter;
        }


        @Override
        public void onFinish() {
            ((ProjectDetailActivity) this.presenter.activity).hideLoading();
            // Clears the pending flag so the next toggle is accepted.
            ProjectDetailActivityPresenter.setCollecting(this.presenter, false);
        }


        @Override
        public boolean interceptSuccess(int flag, int netId, int result, SimpleResponse response, ResponseInfo info) {
            ToastUtils.showToast("收藏成功");
            this.presenter.detail.project.collectFlag = 1;
            ((ProjectDetailActivity) this.presenter.activity).showProjectDetail(this.presenter.detail);
            EventBus.getDefault().post(new ProjectChangedEventBusEntity(this.presenter.detail.project, ProjectChangedEventBusEntity.ProjectOperateType.Collection));
            return true;
        }
    }

    /**
     * Turns the BP download answer into a local PDF, a download, or the online reader.
     */
    static class BpDownloadCallback
            extends NetCallback<ApiResponse<BpDownloadInfo>> {


        final ProjectDetailActivityPresenter presenter;

        BpDownloadCallback(ProjectDetailActivityPresenter presenter) {
            this.presenter = presenter;
        }


        @Override
        public void onFinish() {
            ((ProjectDetailActivity) this.presenter.activity).hideLoading();
        }


        @Override
        public boolean interceptSuccess(int flag, int netId, int result, ApiResponse<BpDownloadInfo> response, ResponseInfo info) {
            if ((response != null) && (response.data != null)) {
                BpDownloadInfo downloadInfo = response.data;
                // A file URL takes precedence over readerUrl.
                if ((downloadInfo.file != null) && (!TextUtils.isEmpty(downloadInfo.file.url))) {
                    // The pid is appended to the name taken from the URL. For example, if
                    // getFileNameFromUrl returns "plan.pdf" and pid is 42, the name is
                    // "plan.pdf42". This keeps identical file names from different projects apart.
                    String fileName = FileUtil.getFileNameFromUrl(downloadInfo.file.url) + this.presenter.detail.project.pid;
                    File file = new File(FileUtil.getPDFPath(), fileName);
                    // A file already cached under that name opens without a download. Otherwise it
                    // is downloaded under the same name, so the next request finds it.
                    if ((file.exists()) && (file.isFile())) {
                        ((ProjectDetailActivity) this.presenter.activity).openPdf(FileUtil.getPDFPath() + "/" + fileName);
                    } else {
                        ((ProjectDetailActivity) this.presenter.activity).downloadPdf(downloadInfo.file.url, fileName);
                    }
                } else if (!TextUtils.isEmpty(downloadInfo.readerUrl)) {
                    int role = 2;
                    if (this.presenter.sourceType > 0) {
                        role = 2;
                    } else {
                        role = 3;
                    }
                    UserEntity user = this.presenter.detail.project.user;
                    // The reader opens only when the project carries a user. Otherwise nothing
                    // happens and no toast is shown.
                    if (user != null) {
                        BPReaderActivity.jumpToCurrentPage(this.presenter.activity, user.uid, this.presenter.detail.financing.bp.bpId, role, this.presenter.sourceType, downloadInfo.readerUrl);
                    }
                } else {
                    // Shown when the answer has neither a file URL nor a reader URL.
                    ToastUtils.showToast("请求BP下载失败");
                }
            }
            return true;
        }
    }

    /**
     * Handles a successful delete.
     */
    static class DeleteProjectCallback extends NetCallback<SimpleResponse> {

        final ProjectDetailActivityPresenter presenter;

        // Hot-fix registration for the native methods of this class.
        static {
            fixHelper.fixfunchotfix(new int[]{1457, 1458, 1459});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        DeleteProjectCallback(ProjectDetailActivityPresenter presenter){
            super();
            this.presenter = presenter;
        }

        /**
         * The project is deleted: the lists drop it and the page closes once the toast is up.
         */
        @Override
        public boolean onSuccess(int flag, int netId, int result, SimpleResponse response, ResponseInfo info) {
            ToastUtils.showToast("删除成功");
            // Falls back to a fresh entity so that the Delete event always carries an entity.
            ProjectEntity deleted = presenter.detail.project != null ? presenter.detail.project : new ProjectEntity();
            // The pid is overwritten with projectId, so list pages can match the project even when
            // the detail never loaded.
            deleted.pid = ProjectDetailActivityPresenter.getProjectId(presenter);
            EventBus.getDefault().post(new ProjectChangedEventBusEntity(deleted, ProjectChangedEventBusEntity.ProjectOperateType.Delete));
            // Posting to the main looper's queue runs finish() after this callback returns, not
            // inside it.
            new Handler(Looper.getMainLooper()).post(new ClosePageTask(this));
            return true;
        }

        @Override
        public void onFinish() {
            ((ProjectDetailActivity) ProjectDetailActivityPresenter.access$2400(presenter)).hideLoading();
        }
    }

    /**
     * Runnable created inside callback DeleteProjectCallback. It reaches the presenter only through that outer callback.
     */
    static class ClosePageTask implements Runnable {

        /**
         * The only path from this task to the presenter.
         */
        final DeleteProjectCallback outer;

        // Hot-fix registration for the native methods of this class.
        static {
            fixHelper.fixfunchotfix(new int[]{1856, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        ClosePageTask(DeleteProjectCallback outer){
            this.outer = outer;
        }

        /**
         * Closes the detail page of the deleted project.
         */
        @Override
        public void run() {
            // Finishes the activity held by the presenter.
            ProjectDetailActivityPresenter.access$2600(outer.presenter).finish();
        }
    }

    /**
     * Maps enum ordinals to small case numbers for the switch statements above. Entries left unset
     * stay 0 and fall to the default path.
     */
    static class EventSwitchMaps {
        /**
         * Sized from values().length, so any ordinal of the current enum is a valid index.
         */
        static final int[] $SwitchMap$com$deprecated$entity$eventbus$ProjectChangedEventBusEntity$ProjectOperateType = new int[ProjectChangedEventBusEntity.ProjectOperateType.values().length];
        static final int[] $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType;

        static {
            try {
                // Catching NoSuchFieldError lets the table still build if the enum constant is
                // missing at run time; that entry then stays 0.
                $SwitchMap$com$deprecated$entity$eventbus$ProjectChangedEventBusEntity$ProjectOperateType[ProjectChangedEventBusEntity.ProjectOperateType.Revise.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            // Cases 4–10 all reload in onProjectRevised. Cases 1 and 11 copy financing fields, and
            // 2 and 3 adjust the comment count.
            $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType = new int[ReviseProjectInfoEventBusEntity.ReviseProjectType.values().length];
            try {
                $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ProjectFinancingHistoryHighestStage.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.AddComment.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.DeleteComment.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectProgresses.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectMembers.ordinal()] = 5;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectPictureDescription.ordinal()] = 6;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectOperateData.ordinal()] = 7;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectBP.ordinal()] = 8;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseTeamScale.ordinal()] = 9;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectFinancingHistory.ordinal()] = 10;
            } catch (NoSuchFieldError e) {}
            try {
                $SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseFinancingInfoAndState.ordinal()] = 11;
            } catch (NoSuchFieldError e) {}
        }
    }
}
