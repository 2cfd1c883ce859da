/*
 * Declares the actions of a circle-creation screen: picking a logo, uploading it, toggling the
 * join mode and submitting.
 */
package com.mibetec.entity.presenter.ui.circle;

public interface ICircleCreatePresenter {

    void submitCircle(String logoAddress,String name);//创建圈子

    void clickAvatarImg();

    void clickAvatarLayout();

    void clickApplyRequireSwitchBtn();//申请 或 直接加入 圈子的按钮开关

    void uploadGroupLogoToALiYun(String path);
}
