/*
 * Contract for the discovery page display: it receives banners and per-type reminder counts to
 * show, and exposes one navigation method per destination, with banner clicks split into separate
 * methods by the kind of entity the banner carries (web, project, activity or project collection).
 */
package com.mibetec.entity.iview.ui.maintab;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.RemindTypeCountEntity;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.iview.IBaseView;
import com.mibetec.welian.entity.Banner;

import java.util.List;

/**
 * 发现页的视图
 */
public interface IDiscoveryPageView extends IBaseView {
    /********************设置显示的Banner**************/
    void setDisplayBanner(List<Banner> banners);

    /******************跳转到项目列表**************/
    void jumpToProjectList();

    /**
     * Opens the investment organization list.
     */
    void jumpToInvestOrgList();

    /********************跳转到投资人列表********************/
    void jumpToInvestorList();

    /******************跳转到项目集合*****************/
    void jumpToProjectCollectionList();

    /***************跳转到活动列表*************/
    void jumpToActivityList();

    /***************跳转到话题列表**************/
    void jumpToTopicList();

    /****************点击Banner跳转到Web详情***********/
    void clickBannerToJumpWebDetail(WebEntity bannerWeb);

    /***************点击Banner跳转到项目详情***********/
    void clickBannerToJumpProjectDetail(ProjectEntity bannerProject);


    /**
     * Banner click whose target is an activity opens that activity's detail.
     */
    void clickBannerToJumpActivityDetail(ActivityDetailEntity bannerActivity);

    /**
     * Banner click whose target is a project collection opens that collection.
     */
    void clickBannerToJumpProjectCollection(ProjectCollectionEntity projectCollectionEntity);

    /**
     * Shows the reminder counts, grouped by reminder type.
     */
    void setDisplayCount(RemindTypeCountEntity remindTypeCountEntity);

    /**
     * Opens the play-together page described by the given web entity.
     */
    void jumpToPlayTogether(WebEntity  webEntity);
}
