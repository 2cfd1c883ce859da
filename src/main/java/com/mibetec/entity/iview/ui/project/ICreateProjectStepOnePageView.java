/*
 * View contract for step one of creating a project, extending IBaseView. A presenter fills each
 * field through the show methods and opens pickers through the jump methods, handing over the
 * current name, selected fields or photos. It also raises dialogs for the stage, pictures and
 * quitting. isActivityLive returns a boolean that callers can check before updating the screen.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.iview.IBaseView;

import java.util.List;

/**
 * 创建项目时步骤一的View接口
 */

public interface ICreateProjectStepOnePageView extends IBaseView {

    void showProjectName(String name);
    void showProjectLogo(String logo);
    void showProjectFields(String fields);
    void showProjectStage(int stage);
    void showProjectWebsite(String website);
    void showProjectCity(String city);
    void showProjectImgsDescriptor(List<Photo> photos);
    void showProjectDescriptor(String descriptor);
    void showProjectIntro(String intro);
    void showStageChooseDialog();
    void showBottomTip(String tip);
    /**
     * Unlike the revise contract, this step can present a list of existing projects in a copy tip
     * dialog.
     */
    void showProjectCopyListTipDialog(List<ProjectEntity> list);
    void jumpToProjectGlobalPage(ProjectDetailBottomBarViewDescriptor descriptor);
    void initTopTitleView(int projectId);
    void jumpToChooseProjectNamePage(String projectName);
    void jumpToChooseProjectFieldPage(List<InvestFieldEntity> selectedFields);
    void jumpToChooseCityPage();
    void jumpToChooseMultiPicturesPage(List<Photo> photos);
    /**
     * Passes the whole photo list plus an index into it, rather than a single photo.
     */
    void jumpToPictureControlPage(List<Photo> photos, int position);
    void showPictureChooseDialog();
    void showQuitTipDialog();
    void closeForResult();

    boolean isActivityLive();

}
