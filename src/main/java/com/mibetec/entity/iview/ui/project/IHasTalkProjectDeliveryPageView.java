package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.dataresult.MyProjectDeliveryDataResultEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 项目投递记录列表页面View接口
 */

public interface IHasTalkProjectDeliveryPageView extends IBaseRefreshListView<List<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity>>{
}
