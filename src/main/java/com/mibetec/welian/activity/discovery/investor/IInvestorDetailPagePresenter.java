/*
 * Lists the actions of the investor detail presenter: reading the launching page's bundle, loading
 * the investor, and reacting to taps. Each click method only prompts or loads data, and the
 * matching handle method sends the ignore, agree or delivery request.
 */
package com.mibetec.welian.activity.discovery.investor;

import android.os.Bundle;

import com.mibetec.entity.ProjectEntity;

public interface IInvestorDetailPagePresenter {
    /**
     * 获取formal页面的数据
     */
    void getDataFromFormalPage(Bundle bundle);

    /**
     * 获取投资人详情信息
     */
    void getInvestorDetailInfo();

    /**
     * 点击投资人头像
     */
    void clickInvestorAvatar();

    /**
     * 点击忽略
     */
    void clickIgnoreTalkBtn();

    /**
     * 点击同意交流
     */
    void clickAgreeTalkBtn();

    /**
     * 点击投递bp
     */
    void clickDeliveryBPBtn();

    /**
     * 点击机构
     */
    void clickInvestOrglayout();

    /**
     * 处理忽略
     */
    void handleIgnoreTalk();

    /**
     * 处理同意交流
     */
    void handleAgreeTalk();

    /**
     * 处理投递bp
     */
    void handleDeliveryBP(ProjectEntity project);
}
