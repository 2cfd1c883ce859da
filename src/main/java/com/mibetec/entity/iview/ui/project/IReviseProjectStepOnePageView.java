/*
 * View contract for step one of revising a project, extending IBaseView. It matches the
 * create-step-one contract except that it has no copy-list tip dialog, no project global page jump
 * and no top title setup. Show methods fill the fields, jump methods open pickers seeded with
 * current values, and isActivityLive returns a boolean that callers can check before updating.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.iview.IBaseView;

import java.util.List;

/**
 * 修改项目的步骤一的View接口
 */

public interface IReviseProjectStepOnePageView extends IBaseView{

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
    void jumpToChooseProjectNamePage(String projectName);
    void jumpToChooseProjectFieldPage(List<InvestFieldEntity> selectedFields);
    void jumpToChooseCityPage();
    void jumpToChooseMultiPicturesPage(List<Photo> photos);
    void jumpToPictureControlPage(List<Photo> photos, int position);
    void showPictureChooseDialog();
    void showQuitTipDialog();
    void closeForResult();

    boolean isActivityLive();
}
