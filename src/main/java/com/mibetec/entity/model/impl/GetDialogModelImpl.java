/*
 * Builds the option lists for the share dialog and fetches the choice lists that come from the
 * server. The two list builders never touch the network: they add DialogShareEntitiy items in
 * display order, depending only on the ClickType. The three fetch methods all go through
 * getChooseList, which posts an empty parameter map to a path and passes the parsed list to the
 * caller's callback.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.entity.BottomListDialogEntity;
import com.mibetec.entity.DialogShareEntitiy;
import com.mibetec.entity.DialogShareStateEntity;
import com.mibetec.entity.model.IGetDialogModel;
import com.mibetec.welian.R;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.Request.BackType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Options of the share dialog (the page it is opened from decides them) and the choice lists that
 * come from the server. A tapped option is told apart by its imgResId.
 */
public class GetDialogModelImpl implements IGetDialogModel {

	/** The page the share dialog is opened from. */
	public enum ClickType {
		Project, Activity, Circle, CircleQRCode
	}

	@Override
	public List<DialogShareEntitiy> getShareTypeList(DialogShareStateEntity shareStateEntity, ClickType type) {
		List<DialogShareEntitiy> list = new ArrayList<DialogShareEntitiy>();
		// a QR code picture only goes out to WeChat
		if (type != ClickType.CircleQRCode) {
			list.add(new DialogShareEntitiy(R.drawable.ic_more_welian_friend, "微链好友"));
		}
		list.add(new DialogShareEntitiy(R.drawable.ic_more_wechat_friend, "微信好友"));
		list.add(new DialogShareEntitiy(R.drawable.ic_more_wechat_timeline, "微信朋友圈"));
		// For example, ClickType.Project gives WeLian friend, WeChat friend and WeChat timeline,
		// in that order, while CircleQRCode gives only the last two.
		return list;
	}

	@Override
	public List<DialogShareEntitiy> getClickTypeList(DialogShareStateEntity shareStateEntity, ClickType type) {
		List<DialogShareEntitiy> list = new ArrayList<DialogShareEntitiy>();
		// projects and activities can also go to the user's WeLian feed
		if (type == ClickType.Project || type == ClickType.Activity) {
			list.add(new DialogShareEntitiy(R.drawable.ic_more_welian_circle, "微链动态"));
		}
		// Circle and CircleQRCode get an empty list, never null.
		return list;
	}

	@Override
	public void getRefuseReasonListInfo(OnNetResponseCallback responseCallback) {
		getChooseList("/project/refuse/reasons", responseCallback);
	}

	@Override
	public void getInvestorDeliveryChooseTypeList(OnNetResponseCallback responseCallback) {
		getChooseList("/investor/delivery/types", responseCallback);
	}

	@Override
	public void getInvestorTransmitChooseTypeList(OnNetResponseCallback responseCallback) {
		getChooseList("/investor/transmit/types", responseCallback);
	}

	/** The answer is a list of {id, name} items. */
	private void getChooseList(String path, OnNetResponseCallback responseCallback) {
		// The path serves as both the request type and the post URL. BackType.LIST together with
		// BottomListDialogEntity.class asks for the answer as a list of that entity.
		Request<BottomListDialogEntity> request = new Request<BottomListDialogEntity>(path,
				new HashMap<String, Object>(), BottomListDialogEntity.class, BackType.LIST);
		HttpApi.getInstance().post3(path, responseCallback, request, true);
	}
}
