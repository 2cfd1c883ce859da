/*
 * Declares the actions of a circle management screen. These cover loading details from a Bundle
 * and from the network, and editing the avatar, name and notice. They also cover showing the code,
 * sharing, quitting, member clicks and releasing bitmaps.
 */
package com.mibetec.entity.presenter.ui.circle;

import android.os.Bundle;

import com.mibetec.entity.presenter.IBaseShare;

public interface ICircleManagePresenter {
    /**从传入的Bundle中初始化数据
     * @param intent
     */
    void initDataFromIntent(Bundle intent);


    void clickAvatarImg();

    void clickAvatarLayout();

    void clickCircleName();

    void clickCircleNotice();

    void clickCode();

    void clickShare();

    /**
     * Takes the chosen IBaseShare.ShareType, unlike clickShare, which has no arguments.
     */
    void share(IBaseShare.ShareType shareType);

    void clickQuit();

    void clickApplyRequireSwitchBtn();//申请 或 直接加入 圈子的按钮开关

    /**
     * 获取圈子详情
     */
    void getCircleInfoFromNet();

    void uploadGroupLogoToALiYun(String path);

    void submitName(String groupName);

    void submitNotice(String groupNotice);

    void quitRequest();

    void clickMember(int v);

    void recyleBitmp();

    void bindData();
}
