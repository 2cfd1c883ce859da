/*
 * Backs the business-plan detail screen. loadBpDetail runs the project-detail and financing
 * requests side by side, stores each result in one ProjectBundle and binds the bundle only once
 * both have arrived. Each of the other methods shows progress, makes one request and hides
 * progress in onFinish. downloadBp opens the plan as a file or in the reader, toggleCollect flips
 * the collect state and announces it over EventBus, and openProjectConnect opens the connect
 * screen with the server's data.
 */
package com.mibetec.welian.presenter.biz.project;

import de.greenrobot.event.EventBus;
import a.does.not.Exists2;

import android.content.DialogInterface;
import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.common.util.FileUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ConnectApi;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.BpDownloadInfo;
import com.mibetec.welian.datasource.net.bean.resp.ConnectResponse;
import com.mibetec.welian.datasource.net.bean.resp.FinancingEntity;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.bp.BPReaderActivity;
import com.mibetec.welian.ui.activity.project.BPDetailActivity;
import com.mibetec.welian.ui.activity.project.ProjectConnectActivity;
import com.pelroren.entity.eventbus.ProjectInboxRefreshEvent;
import com.pelroren.entity.ProjectBundle;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.presenter.ActivityPresenter;
import org.jalvedex.selfui.util.ToastUtils;

public class BaseBPDetailPresenter extends ActivityPresenter<BPDetailActivity> {

    private ProjectApi bpDataSource;
    /**
     * Set when project detail arrives; together with bpInfoLoaded it gates binding in
     * showBpIfLoaded.
     */
    private boolean infoLoaded = false;
    private boolean bpInfoLoaded = false;
    /**
     * Count of loadBpDetail requests not yet finished; only the onFinish that brings it to zero
     * hides progress.
     */
    private int pendingRequests = 0;
    /**
     * Collects the project and financing results from the two callbacks until both are present.
     */
    private ProjectBundle detailData = new ProjectBundle();
    private InvestorApi dataSource;
    public BaseBPDetailPresenter(BPDetailActivity layout) {
        super(layout);
        bpDataSource = new ProjectApi();
        dataSource = new InvestorApi();
    }

    /**
     * Both requests start together and may complete in either order. Each onFinish hides progress
     * only if the other request has already finished. For example, project first, then financing:
     * the financing onFinish does the hiding.
     */
    public void loadBpDetail(int userId, int projectId){
        activity.showProgress();
        // Set before either request starts, so the first onFinish takes it from 2 to 1 and leaves
        // progress showing.
        pendingRequests = 2;
        bpDataSource.getProjectDetail(userId, projectId, new NetCallback<ApiResponse<ProjectEntity>>() {
            @Override
            public void onFinish() {
                if (--pendingRequests == 0)
                    activity.hideProgress();
            }

            @Override
            public boolean onSuccess(int what, int arg1, int arg2, ApiResponse<ProjectEntity> response, ResponseInfo info) {
                if (response != null && response.data != null && response.data != null){
                    infoLoaded = true;
                    detailData.project = response.data;
                    showBpIfLoaded();
                }
                return true;
            }
        });
        bpDataSource.getFinancing(userId, projectId, new NetCallback<ApiResponse<FinancingEntity>>() {
            @Override
            public boolean onSuccess(int what, int arg1, int arg2, ApiResponse<FinancingEntity> response, ResponseInfo info) {
                if (response != null && response.data != null && response.data != null){
                    bpInfoLoaded = true;
                    detailData.financing = response.data;
                    showBpIfLoaded();
                }
                return true;
            }

            @Override
            public void onFinish() {
                if (--pendingRequests == 0)
                    activity.hideProgress();
            }
        });
    }

    /**
     * If either request returns no data, its flag stays false and this load never binds.
     */
    private void showBpIfLoaded(){
        if (infoLoaded && bpInfoLoaded)
            activity.bindProjectData(detailData);
    }


    /**
     * Progress shows until the download-info request finishes; the chosen screen is opened from
     * its success callback.
     */
    public void downloadBp(int projectId, int pageIndex, int nameSuffix, int userId){
        //下载BP
        activity.showProgress();
        new ProjectApi().getBpDownloadInfo(projectId, new NetCallback<ApiResponse<BpDownloadInfo>>() {

            @Override
            public void onFinish() {
                activity.hideProgress();
            }

            @Override
            public boolean onSuccess(int what, int arg1, int arg2, ApiResponse<BpDownloadInfo> response, ResponseInfo info) {
                if (response != null && response.data != null){
                    final BpDownloadInfo downloadInfo = response.data;
                    // Three outcomes: a file URL asks for confirmation and then opens that URL in
                    // the web page screen, otherwise a read URL opens the reader, otherwise a
                    // failure toast shows. A null response or null data does nothing.
                    if (downloadInfo.file != null && !TextUtils.isEmpty(downloadInfo.file.url)){
                        String fileName = FileUtil.getFileNameFromUrl(downloadInfo.file.url) + nameSuffix;
                        activity.showDialog(ConfirmAlertDialog.newInstance(R.string.tip_bp_exist, new DialogInterface.OnClickListener() {
                            // Confirming opens the BP file.
                            static {
                                fixHelper.fixfunchotfix(new int[]{2666, 1});
                                if (Build.VERSION.SDK_INT <= 0) {
                                    Exists2.class.toString();
                                }
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The URL comes from the final downloadInfo captured when the
                                // dialog was built.
                                WebDetailActivity.jumpToCurrentPage(activity, downloadInfo.file.url);
                            }
                        }));
                    } else if (!TextUtils.isEmpty(downloadInfo.readUrl)){
                        // Example: pageIndex 4 gives readType 2, and pageIndex 0 or less gives 3.
                        int readType = pageIndex > 0? 2: 3;
                        BPReaderActivity.jumpToCurrentPage(activity, userId, projectId, readType, pageIndex, downloadInfo.readUrl);
                    } else
                        ToastUtils.showToast("请求BP下载失败");
                }
                return true;
            }
        });
    }


    public void toggleCollect(final ProjectEntity projectEntity, final int projectId){
        activity.showProgress();
        // Requests the opposite state: 0 asks for 1, and any other value asks for 0.
        dataSource.collect(projectEntity.collectState == 0? 1 : 0, projectId, 3, new NetCallback<ApiResponse2>() {
            @Override
            public void onFinish() {
                activity.hideProgress();
            }

            @Override
            public boolean onSuccess(int what, int arg1, int arg2, ApiResponse2 response, ResponseInfo info) {
                // The local flip mirrors the requested value and happens only on success, so a
                // failed request leaves the entity unchanged.
                projectEntity.collectState = projectEntity.collectState == 0? 1 : 0;
                if (projectEntity.collectState == 1){
                    ToastUtils.showToast(R.string.msg_collect_bp_success);
                }
                // The event carries the project id and its new state for listeners elsewhere in
                // the app.
                ProjectInboxRefreshEvent event = new ProjectInboxRefreshEvent();
                event.projectId = projectId;
                event.collectState = projectEntity.collectState;
                EventBus.getDefault().post(event);
                // Runs after the event is posted, on every success, whether the project is now
                // collected or not.
                activity.showWaitingView();
                return true;
            }
        });
    }

    public void openProjectConnect(int projectId) {
        activity.showProgress();
        new ConnectApi().getProjectConnect(projectId, new NetCallback<ApiResponse<ConnectResponse>>() {


            @Override
            public boolean onSuccess(int what, int arg1, int arg2, ApiResponse<ConnectResponse> response, ResponseInfo info) {
                // Without data no screen opens; progress is still hidden in onFinish.
                if (response != null && response.data != null && response.data != null){
                    ProjectConnectActivity.jumpToCurrentPage(activity, response.data);
                }
                return true;
            }

            @Override
            public void onFinish() {
                activity.hideProgress();
            }
        });
    }
}
