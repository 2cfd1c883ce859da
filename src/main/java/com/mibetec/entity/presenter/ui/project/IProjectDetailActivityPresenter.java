/*
 * Presenter contract for the project detail page. It covers loading requests for base info,
 * financing info and the BP address, and actions for founders and investors. It also receives
 * edited or changed project data from other pages. getDataFromFormalPage seeds it with the project
 * and two counts from the opening page. The last four methods build share payloads.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.CardEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.WechatShareEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;

/**
 * 项目详情页面
 */
public interface IProjectDetailActivityPresenter {

    /**
     * 请求项目的基本信息
     */
    void requestProjectBaseInfo();

    /**
     * 请求项目的融资信息
     */
    void requestProjectFinancingInfo();

    /**
     * 请求BP地址
     */
    void requestBPURL();

    /**
     * 点赞/取消请求
     */
    void praiseToProject();

    /**
     * 接受创始人对项目详情修改的数据
     *
     * @param eventData
     */
    void getDataFromOtherPage(ReviseProjectInfoEventBusEntity eventData);

    /**
     * 点击底部收藏Layout
     */
    void onCollectionLayoutClick();

    /**
     * 投资人对项目的反馈
     *
     * @param feedbackType
     * @param promoteDesc
     */
    void investorFeedbackToProject(int feedbackType, String promoteDesc);

    /**
     * 投递项目
     *
     * @param localIntroduce
     */
    void requiredTalk(String localIntroduce);

    /**
     * 点击创始人Bar上的Edit图标
     */
    void clickEditImg();

    /**
     * 点击BP
     */
    void clickBP();

    /**
     * 点击创始人Bar的融资按钮
     */
    void releaseFinancing();

    /**
     * 收藏/取消收藏
     */
    void collectionStateToProject();

    /**
     * 删除项目
     */
    void deleteProject();

    /**
     * 接收项目变更的数据
     */
    void getDataFromOtherPage(ProjectChangedEventBusEntity eventData);

    /**
     * 获取正式页面传递过来的数据
     *
     * @param mOriginaData
     */
    void getDataFromFormalPage(ProjectEntity mOriginaData, int allBPNum, int allPOINum);

    /**
     * 点击投资人页面底部TALK
     */
    void onTalkClick();

    /**
     * Builds the payload for sharing to a Wechat chat.
     */
    WechatShareEntity getShareEntityToWechat();

    /**
     * Builds the payload for sharing to the Wechat circle.
     */
    WechatShareEntity getShareEntityToWechatCircle();

    // 分享卡片到微链
    CardEntity getShareCardToWelian();

    // 分享卡片到微链好友
    CardEntity getShareCardToWelianFriend();
}
