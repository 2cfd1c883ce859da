/*
 * Declares dialog option data. The share and click lists are built synchronously from a
 * DialogShareStateEntity and a ClickType and returned as Lists. The refuse reasons and the
 * investor delivery and transmit choices come through an OnNetResponseCallback.
 */
package com.mibetec.entity.model;

import com.mibetec.entity.DialogShareEntitiy;
import com.mibetec.entity.DialogShareStateEntity;
import com.mibetec.entity.model.impl.GetDialogModelImpl;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

/**
 * Depends on the ClickType nested in GetDialogModelImpl, so this interface cannot compile without
 * that class.
 */
public interface IGetDialogModel {
	//获取项目可评价的选项列表
	List<DialogShareEntitiy> getShareTypeList(DialogShareStateEntity shareStateEntity, GetDialogModelImpl.ClickType type);
	//获取我可以投递项目的选项列表
	List<DialogShareEntitiy> getClickTypeList(DialogShareStateEntity shareStateEntity, GetDialogModelImpl.ClickType type);
	//获取我可以拒绝项目的选项列表
	void getRefuseReasonListInfo(OnNetResponseCallback responseCallback);
	//获取投资人将项目投递给机构的选择列表
	void getInvestorDeliveryChooseTypeList(OnNetResponseCallback responseCallback);
	//获取机构投资人将项目投递给合伙人的选择列表
	void getInvestorTransmitChooseTypeList(OnNetResponseCallback responseCallback);
    
}
