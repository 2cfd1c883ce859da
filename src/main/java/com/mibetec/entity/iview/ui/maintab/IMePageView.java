package com.mibetec.entity.iview.ui.maintab;

import com.mibetec.entity.iview.IBaseView;
import com.mibetec.welian.entity.User;

/**
 * 我页面的视图接口
 */
public interface IMePageView extends IBaseView {
    /********************显示用户的头像************************/
    void showUserAvatar(String userAvatarUrl);

    /****************显示用户的所在城市**********************/
    void updateUserCity(String userCity);

    /****************显示用户名字************************/
    void showUserName(String userName);

    /****************打开更多个人信息页面************************/
    void jumpToPrivateInfo(User user);

    /****************显示用户的职位和单位*******************/
    void showUserPositionAndUnit(String positionAndUnit);

    /*****************跳转到一度好友列表页*********************/
    void jumpToFirstFriendListPage();

    /*****************跳转到二度好友列表页********************/
    void jumpToSecondFriendListPage(int uid);

    /******************显示一度好友总数*****************/
    void showFirstFriendCount(int count);

    /****************显示二度好友总数****************/
    void showSecondFriendCount(int count);

    /**********************跳转到我的项目页*****************/
    void jumpToMyProjectPage();

    /******************跳转到我的记录页*****************/
    void jumpToMyRecordPage(User user);

    /******************跳转到我的动态页************************/
    void jumpToMyDynamicPage();

    /******************跳转到我的活动************************/
    void jumpToMyActivityPage();

    /******************更新项目提示*************************/
    void updateMyProjectTip(String tip);

    /******************更新我的记录提示*************************/
    void updateMyRecordTip(String tip);

    /******************更新我的动态提示*************************/
    void updateMyDynamicTip(String tip);

    /******************更新我的活动提示*****************/
    void updateMyActivityTip(String tip);

    /***********************更新手机认证的结果**********************/
    void updatePhoneAuthState(int authState);

    /***************************更新投资者认证的结果***************************/
    void updateInvestorAuthState(int investorAuthState);

    /***********************更新投资中心的提示********************/
    void updateInvestCenterTip(String tip);

    /**********************跳转到IM的投资人界面***********************/
    void jumpToIMInvestorPage();

    /**********************跳转到投资人收到的投递页面*********************/
    void jumpToInvestorGetDeliveryPage();

    /**********************跳转到大头像页面*******************/
    void jumpToBigHeadPage(String avatarUrl);
}
