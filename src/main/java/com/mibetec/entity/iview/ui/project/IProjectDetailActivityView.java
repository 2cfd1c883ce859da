/*
 * View contract for the project detail screen. Nearly every init method takes the same
 * ProjectDetailBottomBarViewDescriptor, so a presenter can build one descriptor and pass it to
 * each section in turn. These sections are the title, base info, text and pictures, progress,
 * operating data and BP, members, financing info and history, labels, similar projects, delivery
 * records and the bottom bar. The remaining methods show or hide the edit icon, open dialogs, or
 * hand off to chat, sharing or a download by file path.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.iview.IBaseView;

/**
 * 项目详情页面的View接口
 */

public interface IProjectDetailActivityView extends IBaseView {

    void showEditImg();
    void initTopTitle(ProjectDetailBottomBarViewDescriptor descriptor);
    void initBaseInfoView(ProjectDetailBottomBarViewDescriptor descriptor);
    void initTextAndPictureInfoView(ProjectDetailBottomBarViewDescriptor descriptor);
    void initProgressesView(ProjectDetailBottomBarViewDescriptor descriptor);
    void initOperatingBPView(ProjectDetailBottomBarViewDescriptor descriptor);
    void initMembersView(ProjectDetailBottomBarViewDescriptor descriptor);
    void initDetailBottomBarView(ProjectDetailBottomBarViewDescriptor descriptor);
    void initProjectDeliveryRecordView(ProjectDetailBottomBarViewDescriptor descriptor);
    void initSimilarView(ProjectDetailBottomBarViewDescriptor descriptor);
    void initFinancingInfoView(ProjectDetailBottomBarViewDescriptor descriptor);
    void initEditorTipView(ProjectDetailBottomBarViewDescriptor descriptor);
    void initFinancingHistoriesView(ProjectDetailBottomBarViewDescriptor descriptor);
    void initLabelsView(ProjectDetailBottomBarViewDescriptor descriptor);
    void jumpToGloble(ProjectDetailBottomBarViewDescriptor descriptor);
    void hideEditImg();
    void showTalkAlert(String talkAlert);
    void createStartTalkDialog();
    void showProjectHasDeletedDialog();
    void showCantTalkDialog();
    void showAuthAlertDialog();
    void showShareDialog(int projectId);
    void createSubmitOpenFileDialog(String title);
    void createSubmitLookSelfBpDialog(String title);

    void jumpToChat(UserInfo userInfo);

    void interviewSuccess();

    void createInvestorTalkConfirmDialog();

    void startDownload(String filePath);
}
