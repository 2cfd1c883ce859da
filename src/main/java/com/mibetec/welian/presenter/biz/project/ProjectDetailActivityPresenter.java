package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.ShareInfoEntity;
import com.mibetec.welian.ui.activity.project.ProjectCommentListActivity;
import com.mibetec.welian.ui.activity.project.ProjectCreateSharePermissionActivity;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import com.mibetec.welian.ui.activity.project.editor.ReviseProjectStepOneActivity;
import com.pelroren.entity.ProjectBundle;
import com.pelroren.entity.ProjectEditStatus;
import com.pelroren.entity.eventbus.InvestorEventBusEntity;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.datasource.net.base.SimpleResponse;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Presenter for ProjectDetailActivity. Its nested callbacks read and write the shared detail
 * bundle, so detail.project must be set before any collect, uncollect or BP-download response
 * arrives.
 */
public class ProjectDetailActivityPresenter extends BasePresenter<ProjectDetailActivity> {

    /**
     * Package-private so the callbacks can update it in place. $3 fills financing, and $4 and $5
     * change project.collectFlag.
     */
    ProjectBundle detail = new ProjectBundle();

    private ProjectApi projectApi = new ProjectApi();

    private InvestorApi bpApi = new InvestorApi();

    private ReportApi memberApi = new ReportApi();

    private int projectId;

    private boolean collecting = false;

    /**
     * Set to true only by the financing callback in $3, just before it calls c().
     */
    boolean bpLoaded = false;

    /**
     * In $8, a value above zero gives reader role 2, and zero or below gives role 3.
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

    static int access$2500(ProjectDetailActivityPresenter presenter) {
        return presenter.projectId;
    }

    static CommonBaseActivity access$2600(ProjectDetailActivityPresenter presenter) {
        return presenter.activity;
    }

    /**
     * Returns the value it stored, so a caller can use the assignment as an expression.
     */
    static boolean access$402(ProjectDetailActivityPresenter presenter, boolean collecting) {
        presenter.collecting = collecting;
        return collecting;
    }

    public ProjectDetailActivityPresenter(ProjectDetailActivity activity) {
        super(activity);
    }

    /**
     * Collects the project, or takes it out of the collection when it is collected already.
     */
    public void a() {
        if (detail.project == null || collecting) {
            return;
        }
        collecting = true;
        ((ProjectDetailActivity) activity).showLoading();
        if (detail.project.collectFlag == 1) {
            projectApi.cancelCollectProject(projectId, new ProjectDetailActivityPresenter$4(this));
        } else {
            projectApi.collectProject(projectId, new ProjectDetailActivityPresenter$5(this));
        }
    }

    /**
     * Loads the project and its financing information; each answer redraws the page.
     */
    public void a(int projectId, int sourceType) {
        this.projectId = projectId;
        this.sourceType = sourceType;
        projectApi.getProjectDetail(projectId, sourceType, new ProjectDetailActivityPresenter$1(this));
        projectApi.getFinancingInfo(projectId, sourceType, new ProjectDetailActivityPresenter$3(this));
    }

    public void a(ProjectChangedEventBusEntity eventData) {
        if (eventData == null || eventData.project == null || eventData.project.pid != projectId) {
            return;
        }
        if (ProjectDetailActivityPresenter$12.$SwitchMap$com$deprecated$entity$eventbus$ProjectChangedEventBusEntity$ProjectOperateType[eventData.operateType.ordinal()] == 1) {
            detail.project = eventData.project;
            c();
        }
    }

    /**
     * Revisions made on the edit pages are copied into the shown bundle before it is redrawn.
     */
    public void a(ReviseProjectInfoEventBusEntity eventData) {
        if (eventData == null || detail.project == null) {
            return;
        }
        if (eventData.projectId != 0 && eventData.projectId != projectId) {
            return;
        }
        switch (ProjectDetailActivityPresenter$12.$SwitchMap$com$deprecated$entity$eventbus$ReviseProjectInfoEventBusEntity$ReviseProjectType[eventData.reviseType.ordinal()]) {
            case 1:
            case 11:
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
                detail.project.commentCount++;
                break;
            case 3:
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
                a(projectId, sourceType);
                return;
            default:
                return;
        }
        c();
    }

    public void a(InvestorEventBusEntity eventData) {
        // The viewer's investor state decides what of the financing is shown.
        if (projectId != 0) {
            a(projectId, sourceType);
        }
    }

    public void a(ProjectBundle bundle) {
        if (bundle != null) {
            detail = bundle;
            c();
        }
    }

    /**
     * Starts a project connect; the answer opens the conversation.
     */
    public void b() {
        ((ProjectDetailActivity) activity).showLoading();
        bpApi.connectProject(projectId, new ProjectDetailActivityPresenter$2(this));
    }

    public void c() {
        if (detail.project != null) {
            ((ProjectDetailActivity) activity).hideLoading();
            ((ProjectDetailActivity) activity).showProjectDetail(detail);
        }
    }

    /**
     * Asks for the BP file or reader link.
     */
    public void d() {
        if (detail.financing == null || detail.financing.bp == null) {
            ToastUtils.showToast("暂无商业计划书");
            return;
        }
        ((ProjectDetailActivity) activity).showLoading();
        bpApi.getBpDownloadInfo(projectId, detail.financing.bp.bpId, new ProjectDetailActivityPresenter$8(this));
    }

    /**
     * Deletes the project.
     */
    public void e() {
        ((ProjectDetailActivity) activity).showLoading();
        projectApi.deleteProject(projectId, new ProjectDetailActivityPresenter$10(this));
    }

    /**
     * Opens the comments.
     */
    public void f() {
        int count = detail.project == null ? 0 : detail.project.commentCount;
        ProjectCommentListActivity.jumpToCurrentPage(activity, projectId, count);
    }

    /**
     * Reports the project.
     */
    public void g() {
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
    public void i() {
        if (detail.project == null) {
            return;
        }
        // The project's own link (no BP) with its saved settings; the server makes it on first use.
        projectApi.createShare(projectId, 0, new NetCallback<org.jalvedex.selfui.datasource.net.base.ApiResponse<ShareInfoEntity>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, org.jalvedex.selfui.datasource.net.base.ApiResponse<ShareInfoEntity> response, ResponseInfo info) {
                ShareInfoEntity shareInfo = response != null && response.data != null ? response.data : new ShareInfoEntity();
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
    public CardEntity j() {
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
    public void k() {
        if (detail.project != null) {
            if (detail.status == null) {
                // The editor hands each part's edit state on to its page; the detail loads none.
                detail.status = new ProjectEditStatus();
            }
            ReviseProjectStepOneActivity.jumpToCurrentPage(activity, l());
        }
    }

    public ProjectBundle l() {
        return detail;
    }

}
