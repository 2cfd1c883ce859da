package com.mibetec.entity.presenter.ui.circle;

import android.content.Context;
import android.os.Bundle;

import com.mibetec.entity.Photo;

import java.util.ArrayList;

/**
 * Presenter for the publish dynamic page.
 */
public interface IPublishDynamicPresenter {

    /**以fragment出现的时候  获取传递的数据
     * @param bundle
     */
    void initDataFromArgs(Bundle bundle, Context context);

    /**
     * 点击发布动态
     * @param photosList
     * @param content
     */
    void clickPublish(ArrayList<Photo> photosList, String content);

    /**
     * 进入选择圈子页面
     */
    void clickCircleChoose();

    /**
     * 设置圈子信息
     * @param circleId
     * @param circleName
     */
    void setCircleInfo(int circleId, String circleName);
}
