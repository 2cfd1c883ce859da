package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.CityEntity;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the first step of revising a project; callbacks from picker pages feed data back
 * into it.
 */
public interface IReviseProjectStepOnePagePresenter {
	
	/**
	 * 点击提交按钮执行操作
	 */
	public void clickSubmitBtn();
	
	/**
	 * 点击返回按钮，执行相应操作
	 */
	public void clickBack();
	
	/**
	 * 显示从服务器获取到的项目信息
	 */
	public void showProjectDetailInfo();
	
	/**
	 * 判断信息是否从上次从服务器获取的信息改变
	 * @return
	 */
	public boolean judgeWhetherDataChanged();
	
	/**
	 * 修改项目信息
	 */
	public void reviseProject();
	
	/**
	 * 点击修改项目Logo执行操作
	 */
	public void clickToChooseProjectLogo();
	
	/**
	 * 点击选择项目名称执行操作
	 */
	public void clickToChooseName();
	
	/**
	 * 点击选择项目城市
	 */
	public void clickToChooseCity();
	
	/**
	 * 点击选择项目所属领域
	 */
	public void clickToChooseProjectField();
	
	/**
	 * 点击选项项目所处阶段
	 */
	public void clickToChooseProjectStage();
	
	/**
	 * 点击添加项目介绍图片
	 */
	public void clickToChooseProjectImgDescriptor();
	
	/**
	 * 从其他页面传递过来的项目名称数据
	 * @param data
	 */
	public void getNameFromOtherPage(String data);
	
	/**
	 * 从选择城市页面中传递过来的项目城市数据
	 * @param data
	 */
	public void getCityFromChooseCityPage(CityEntity data);
	
	/**
	 * 从选择项目领域页面中传递过来的项目领域数据
	 * @param data
	 */
	public void getProjectField(List<InvestFieldEntity> data);
	
	/**
	 * 从选择项目所处阶段页面中传递过来的项目所处阶段数据
	 * @param data
	 */
	public void getProjectStage(int data);
	
	/**
	 * 执行上传图片操作
	 * @param imgsPath
	 */
	public void uploadImgs(List<String> imgsPath);
	
	/**
	 * 执行上传Logo操作
	 * @param imgPath
	 */
	public void uploadLogo(String imgPath);
	
	/**
	 * 从选择项目介绍页面中获取图片数据
	 * @param data
	 */
	public void getProjectImgDescriptor(ArrayList<Photo> data);
	
	/**
	 * 从图片操作页面中获取图片数据
	 * @param photoList
	 * @param changeFlag
	 */
	public void getPhotosFromPictureControlPage(List<Photo> photoList ,boolean changeFlag);
	
	/**
	 * 点击进入图片操作页面执行操作
	 * @param index
	 */
	public void clickToPictureControlPage(int index);
	
	/**
	 * 从选择项目Logo页面中传递过来的Logo图片数据
	 * @param data
	 */
	public void getProjectLogoPicutrePath(String data);
	
	/**
	 * 从选择项目具体信息页面中传递过来的项目信息数据
	 * @param data
	 */
	public void getProjectDetailInfo(ProjectEntity data);
	
	/**
	 * 检测项目名称是否存在
	 */
	public void checkProjectNameValid();
	
	/**
	 * 检测projectWebsiteLayout中的EditText内容是否发生改变
	 * @param data
	 */
	public void onProjectWebsiteChanged(String data);
	
	/**
	 * 检测projectIntroLayout中的EditText内容是否发生改变
	 * @param data
	 */
	public void onProjectIntroChanged(String data);
	
	/**
	 * 检测projectDescriptionLayout中EditText的内容是否发生改变
	 * @param data
	 */
	public void onProjectDescriptionChanged(String data);
	
	/**
	 * 删除图片时是否需要提示用户
	 * @return 需要提示返回true，否则返回false
	 */
	public boolean needTipWhenDeletePicture();
	
}
