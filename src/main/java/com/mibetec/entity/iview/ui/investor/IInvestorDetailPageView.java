package com.mibetec.entity.iview.ui.investor;

import com.mibetec.entity.iview.IBaseView;
import com.mibetec.welian.entity.InvestOrg;

/**
 * 投资人详情视图
 */
public interface IInvestorDetailPageView extends IBaseView {

    /***************显示投资人的名字******************/
    void showInvestorName(String name);

    /***************显示投资人的图像**************/
    void showAvatarImg(String imgUrl);

    /**************显示投资人的岗位和公司***************/
    void showInvestorPositionAndCompany(String positionAndCompany);

    /**************显示投资人是不是有效的投资人*************/
    void showInvestorAuthImg();

    /**************隐藏投资人是否有效投资人的图标***************/
    void hideInvestorAuthImg();

    /**************显示投资机构的图片**************/
    void showInvestOrgImg(String investOrgImg);

    /**************显示投资机构的名字***************/
    void showInvestOrgName(String investOrgName);

    /**************显示投资机构的简介************/
    void showInvestOrgIntro(String investOrgIntro);

    /**************显示投资机构的Layout**************/
    void showInvestOrgLayout();

    /*************隐藏投资机构的Layout*************/
    void hideInvestOrgLayout();

    /****************显示投资人的圈子信息******************/
    void showInvestorCircleInfo(int circleCount, int dynamicCount, int projectCount);

    /******************显示投资的领域********************/
    void showInvestField(String investField);

    /*****************显示投资的阶段*****************/
    void showInvestStage(String investStage);

    /************************显示投资的实例***********************/
    void showInvestInstance(String investInstance);

    /**************************显示所在的城市*************************/
    void showInvestorCity(String investorCity);

    /**************************显示忽略和同意沟通的按钮********************/
    void showIgnoreAndAgreeTalkBtn();

    /*************************隐藏忽略和同意沟通的按钮********************/
    void hideIgnoreAndAgreeTalkBtn();

    /***************************显示是否已经忽略或者同意沟通的按钮********************/
    void showHasIgnoredOrAgreedBtn();

    /***************************隐藏是否已经忽略或者同意沟通的按钮********************/
    void hideHasIgnoredOrAgreedBtn();

    /***************************显示已经忽略或者同意按钮显示的值*******************/
    void initHasIgnoredOrAgreedBtnText(String hasIgnoredOrAgreedStr);

    /***********************显示用户还不是投资人需要弹出对话框***************/
    void showNotHasBeenInvestorDialog();

    /***********************显示用户提交忽略***********************/
    void showSubmitIgnoreDialog();

    /***********************显示用户是否提交沟通********************/
    void showSubmitAgreeTalkDialog(String investorName);


    /**********************显示项目交付的按钮********************/
    void showProjectDeliveryBtn();

    /**********************隐藏项目交付的按钮**********************/
    void hideProjectDeliveryBtn();

    /***************************显示关系的文字********************/
    void showFriendShip(String friendShip);

    /*******************跳转到大头像页面********************/
    void jumpToBigHeadPage(String bigHeadUrl);

    /*******************跳转到投资机构页面*****************/
    void jumpToInvestOrgPage(InvestOrg investOrg);

    /********************跳转到聊天页面*******************/
    void jumpToChatPage(String userId,String uniqueName);

    /********************选择要交付给投资人的项目****************/
    void showProjectListDialog(java.util.List projects, com.mibetec.welian.entity.Investor investor);

    /********************跳转到我的交付页****************/
    void jumpToProjectMyDelivery(int myDeliveryId,String qiniuUpToken);
}
