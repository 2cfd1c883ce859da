/*
 * Presenter contract for the first step of creating a project. Most inputs come in pairs: a click
 * method plus a matching get method that takes the chosen value, covering name, city, logo path,
 * stage, fields and images. Bundle hooks carry state across recreation, and text fields report
 * through the on...Changed methods. uploadLogo and uploadImgs take local file paths.
 */
package com.mibetec.entity.presenter.ui.project;

import android.os.Bundle;

import com.mibetec.entity.CityEntity;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.Photo;

import java.util.List;

/**
 * 项目--发起项目第一步
 */
public interface ICreateProjectStepOnePagePresenter {

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void checkProjectNameValid();

    void getNameFromOtherPage(String projectName);

    void clickToChooseName();

    void getCityFromChooseCityPage(CityEntity cityEntity);

    void clickToChooseCity();

    void getProjectLogoPicutrePath(String picutrePath);

    void clickToChooseProjectLogo();

    void getProjectStage(int stage);

    void clickToChooseProjectStage();

    void getProjectField(List<InvestFieldEntity> projectFields);

    void clickToChooseProjectField();

    void getProjectImgDescriptor(List<Photo> images);

    void clickToChooseProjectImgDescriptor();

    void clickToPictureControlPage(int selectPhotoModel);

    void getPhotosFromPictureControlPage(List<Photo> images);

    void uploadLogo(String path);

    void uploadImgs(List<String> localPathList);

    void createProject();

    void getCopyProjectList();

    void onProjectIntroChanged(String intro);

    void onProjectDescriptionChanged(String projectDescription);

    void onProjectWebsiteChanged(String website);

    void showProjectDetailInfo();

    boolean judgeWhetherHasData();

    void clickTitleLeft();

    void clickSubmitBtn();
}
