/*
 * Contract for the discovery page presenter: click handlers for each category entry, banner
 * loading from the network, location or memory cache, a count of displayed banners, a banner click
 * handler and cleanup on destroy.
 */
package com.mibetec.entity.presenter.ui.discovery;

import com.mibetec.welian.entity.Banner;

public interface IDiscoveryPagePresenter {
    /**
     * 点击项目
     */
    void clickProjectLayout();

    /**
     * 点击项目集合
     */
    void clickProjectCollectionLayout();

    /**
     * 点击活动
     */
    void clickActivityLayout();

    /**
     * 点击话题
     */
    void clickTopicLayout();

    /**
     * 点击机构
     */
    void clickInvestOrgLayout();

    /**
     * 点击投资人
     */
    void clickInvestorLayout();

    /**
     * 释放资源
     */
    void onDestroy();

    /**
     * 获取banner数据
     */
    void getBannerListFromNet();

    /**
     * Location-based counterpart of getBannerListFromNet; its outcome arrives separately through
     * requestBannersFromGPSResult as an int code.
     */
    void getBannerListFromGps();

    /**
     * 获取当前显示banner数目
     */
    void getDisplayCounts();

    /**
     * GetBannersFromGPS 的返回结果
     */
    void requestBannersFromGPSResult(int resultCode);

    /**
     * 点击Banner
     */
    void clickBanner(Banner banner);

    /**
     * 获取banner内存缓存
     */
    void getBannerListFromCache();

}
