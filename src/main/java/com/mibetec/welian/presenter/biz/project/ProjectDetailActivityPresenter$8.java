package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.common.util.FileUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.BpDownloadInfo;
import com.mibetec.welian.ui.activity.bp.BPReaderActivity;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;

import java.io.File;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

class ProjectDetailActivityPresenter$8
        extends NetCallback<ApiResponse<BpDownloadInfo>> {


    final ProjectDetailActivityPresenter presenter;

    ProjectDetailActivityPresenter$8(ProjectDetailActivityPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onFinish() {
        ((ProjectDetailActivity) this.presenter.activity).hideLoading();
    }


    @Override
    public boolean a(int flag, int netId, int result, ApiResponse<BpDownloadInfo> response, ResponseInfo info) {
        if ((response != null) && (response.data != null)) {
            BpDownloadInfo downloadInfo = response.data;
            if ((downloadInfo.file != null) && (!TextUtils.isEmpty(downloadInfo.file.url))) {
                // The pid keeps files with the same name from different projects apart. For
                // example, the URL name "plan.pdf" with pid 12 becomes "plan.pdf12".
                String fileName = FileUtil.getFileNameFromUrl(downloadInfo.file.url) + this.presenter.detail.project.pid;
                File file = new File(FileUtil.getPDFPath(), fileName);
                // A regular file already on disk is opened at once. A missing path, or a directory
                // with that name, starts a download.
                if ((file.exists()) && (file.isFile())) {
                    ((ProjectDetailActivity) this.presenter.activity).openPdf(FileUtil.getPDFPath() + "/" + fileName);
                } else {
                    ((ProjectDetailActivity) this.presenter.activity).downloadPdf(downloadInfo.file.url, fileName);
                }
            } else if (!TextUtils.isEmpty(downloadInfo.readerUrl)) {
                // Reached only when there is no file URL but a reader URL exists.
                int role = 2;
                if (this.presenter.sourceType > 0) {
                    role = 2;
                } else {
                    role = 3;
                }
                // With no user, the reader is not opened and nothing is shown. The jump also needs
                // detail.financing.bp to be non-null.
                UserEntity user = this.presenter.detail.project.user;
                if (user != null) {
                    BPReaderActivity.jumpToCurrentPage(this.presenter.activity, user.uid, this.presenter.detail.financing.bp.bpId, role, this.presenter.sourceType, downloadInfo.readerUrl);
                }
            } else {
                // This runs when there is neither a file URL nor a reader URL. A null response or
                // null data shows nothing at all.
                ToastUtils.showToast("请求BP下载失败");
            }
        }
        return true;
    }
}
