/*
 * Declares a circle detail presenter that starts from a Bundle, takes a CircleManageDetailEntity
 * and handles the manage button.
 */
package com.mibetec.entity.presenter.ui.circle;

import android.os.Bundle;

import com.mibetec.entity.CircleManageDetailEntity;

public interface ICircleDetailPresenter {

    /**从传入的Bundle中初始化数据
     * @param intent
     */
    void initDataFromIntent(Bundle intent);

    void getCircleManageEntity(CircleManageDetailEntity data);

    void clickManageBtn();//点击管理按钮

}
