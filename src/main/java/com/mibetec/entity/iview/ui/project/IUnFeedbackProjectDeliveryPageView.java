/*
 * Refreshable list view of MyProjectDeliveryEntity items, with no methods beyond those it
 * inherits.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.dataresult.MyProjectDeliveryDataResultEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface IUnFeedbackProjectDeliveryPageView extends IBaseRefreshListView<List<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity>>{

}
