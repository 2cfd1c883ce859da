/*
 * Loads system push messages for the current user through the model's getSystemPushMsgFromDB and
 * passes the resulting list to the view. initModel must run first, because it creates the model
 * and captures the current user whose uid every query uses. getAllMsgByCurUid requests all
 * messages, refresh requests a batch of 30 tied to an id, and updateReadStatusById forwards a
 * read-status change to the model.
 */
package com.mibetec.entity.presenter.ui.chat.impl;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.chat.ISystemPushMsgListFragView;
import com.mibetec.entity.model.ISystemPushMsgModel;
import com.mibetec.entity.model.impl.SystemPushMsgModelIml;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.chat.ISystemPushMsgPresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

public class SystemPushMsgPresenter extends BasePresenter<ISystemPushMsgListFragView> implements ISystemPushMsgPresenter {
	ISystemPushMsgModel iSystemPushMsgModel ;
	/**
	 * Captured once in initModel, so a later change of user is not seen, and a null current user
	 * makes every query throw when it calls getUid.
	 */
	UserInfo selfInfo ;
	public SystemPushMsgPresenter(ISystemPushMsgListFragView iSystemPushMsgListFragView ) {
		super(iSystemPushMsgListFragView);
	}

	@Override
	public void initModel() {
		iSystemPushMsgModel  = new SystemPushMsgModelIml() ;
		selfInfo = MyApplication.getInstance().getCurrentUser() ;
	}

	@Override
	public void getAllMsgByCurUid() {
		iSystemPushMsgModel.getSystemPushMsgFromDB(selfInfo.getUid(), new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object data) {
				// The result is cast to a raw List, so the model must deliver a List on success.
				mView.bindData((List) data);
			}

			@Override
			public void onFailure(BaseErrorResponseEntity error) {
				mView.showToastOrDialogWithCode(error);
			}
		});
	}

	@Override
	public void loadMore() {
	}

	@Override
	public void refresh(String id) {
		// Batch size handed to the model along with the id.
		int ITEM_COUNT = 30 ;
		iSystemPushMsgModel.getSystemPushMsgFromDB(selfInfo.getUid(), id, ITEM_COUNT, new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object data) {
				mView.bindData((List) data);
			}
			@Override
			public void onFailure(BaseErrorResponseEntity error) {
				// The view leaves its refreshing state before the error is shown, so a failed
				// refresh does not stay pending.
				mView.completeRefresh();
				mView.showToastOrDialogWithCode(error,"加载失败");
			}
		});
	}

	@Override
	public void updateReadStatusById(int id) {
		iSystemPushMsgModel.updateReadStatusById(id);
	}
}
