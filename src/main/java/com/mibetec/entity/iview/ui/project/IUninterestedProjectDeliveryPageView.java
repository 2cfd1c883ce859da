/*
 * Refreshable list view of MyProjectDeliveryEntity items; it declares nothing beyond what
 * IBaseRefreshListView provides.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.dataresult.MyProjectDeliveryDataResultEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface IUninterestedProjectDeliveryPageView extends IBaseRefreshListView<List<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity>>{
}
