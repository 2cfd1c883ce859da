/*
 * View contract for the delivery-record screen: three calls switch between its lists, and
 * updateCount receives the delivery counts object.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.dataresult.MyProjectDeliveryDataResultEntity;
import com.mibetec.entity.iview.IBaseView;

/**
 * 进入项目投递记录启动类
 */

public interface IGetProjectDeliveryView extends IBaseView{

    void showHasTalkList();
    void showUnFeedbackList();
    void showUninterestedList();
    void updateCount(MyProjectDeliveryDataResultEntity.DeliveryCount deliveryCount);

}
