/*
 * Presenter for the circle message list, which pages messages in groups of 30 through the message
 * model and unwraps each CircleMsgResult into a list for the view. Confirm actions go through the
 * circle model, while single and bulk deletes go through the message model. Every action shows
 * progress before its call and hides it in both callbacks. Refresh resets the page counter to 1
 * and load-more asks for the next index, advancing it only on success. The models are null until
 * initModel runs.
 */
package com.mibetec.entity.presenter.ui.circle.impl;

import android.os.Bundle;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.CircleMsgResult;
import com.mibetec.entity.iview.ui.circle.ICircleMsgListView;
import com.mibetec.entity.model.ICircleModel;
import com.mibetec.entity.model.IMsgModel;
import com.mibetec.entity.model.impl.CircleModelImpl;
import com.mibetec.entity.model.impl.MsgModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.circle.ICircleMsgListPresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.ArrayList;

public class CircleMsgListPresenter extends BasePresenter<ICircleMsgListView> implements
		ICircleMsgListPresenter {

	IMsgModel iMsgModel;
	ICircleModel iCircleModel;
	/**
	 * True when the last page's list held a full 30 items; returned by hasData().
	 */
	boolean hasData;

	/**
	 * Index of the last page that loaded successfully.
	 */
	int page;

	public CircleMsgListPresenter(ICircleMsgListView view) {
		super(view);
	}

	@Override
	public void initModel() {
		iMsgModel = new MsgModelImpl();
		iCircleModel = new CircleModelImpl();
	}

	@Override
	public void getDataFromArgs(Bundle bundle) {
		// Falls back to an empty title when the bundle has none.
		String title = bundle.getString("EXTRA_TITLE", "");
		mView.initTopTitle(title);
	}

	@Override
	public void circleConfirm(int circleId, final int msgId, int state) {
		// Progress is hidden in both callbacks so it never stays up after a failure.
		mView.showProgress();
		iCircleModel.circleConfirm(circleId, msgId, state, new OnNetResponseCallback() {

			@Override
			public void onSuccess(Object data) {
				mView.hideProgress();
				// Only the message with this msgId is updated in the adapter, with no reload.
				mView.changeAdapterAferAgree(msgId);
			}

			@Override
			public void onFailure(BaseErrorResponseEntity entity) {
				mView.hideProgress();
				mView.showToastOrDialogWithCode(entity, "操作失败");
			}
		});
	}

	@Override
	public void msgDelete(final int msgId) {
		mView.showProgress();
		iMsgModel.deleteMsg(msgId, new OnNetResponseCallback() {

			@Override
			public void onSuccess(Object data) {
				mView.hideProgress();
				// Removes just the deleted message from the adapter, keyed by msgId.
				mView.changeAdapterAferdelete(msgId);
			}

			@Override
			public void onFailure(BaseErrorResponseEntity entity) {
				mView.hideProgress();
				mView.showToastOrDialogWithCode(entity, "删除失败");
			}
		});
	}

	@Override
	public void msgDeleteAll() {
		mView.showProgress();
		// Takes no id; on success the view receives an empty list as a refresh result instead of
		// reloading from the server.
		iMsgModel.deleteCircleMsg(new OnNetResponseCallback() {

			@Override
			public void onSuccess(Object data) {
				mView.hideProgress();
				mView.refreshComplete(new ArrayList<>());
			}

			@Override
			public void onFailure(BaseErrorResponseEntity entity) {
				mView.hideProgress();
				mView.showToastOrDialogWithCode(entity);
			}
		});
	}

	@Override
	public void getCacheData() {
	}

	@Override
	public void refreshRequest() {
		setListRequest(1, 30, new OnNetResponseCallback() {

			@Override
			public void onSuccess(Object data) {
				// Only a CircleMsgResult is accepted, and the size of its inner list sets hasData.
				// For example, 30 messages mean more may follow, while 7 mark the last page.
				if (data != null && data instanceof CircleMsgResult) {
					page = 1;
					CircleMsgResult result = (CircleMsgResult) data;
					if (result == null)
						mView.refreshComplete(null);
					else {
						if (result != null
								&& result.getList().size() < 30)
							hasData = false;
						else
							hasData = true;
						mView.refreshComplete(result.getList());
					}
				} else
					mView.refreshComplete(null);
			}

			@Override
			public void onFailure(BaseErrorResponseEntity entity) {
				mView.refreshComplete(null);
				mView.showToastOrDialogWithCode(entity);
			}
		});
	}

	@Override
	public void loadMoreRequest() {
		// Asks for page + 1; page advances only in onSuccess, so a failed load retries the same
		// index.
		setListRequest(page + 1, 30, new OnNetResponseCallback() {

			@Override
			public void onSuccess(Object data) {
				if (data != null && data instanceof CircleMsgResult) {
					page++;
					CircleMsgResult result = (CircleMsgResult) data;

					if (result == null)
						mView.loadMoreComplete(null);
					else {
						if (result.getList().size() < 30)
							hasData = false;
						else
							hasData = true;
						mView.loadMoreComplete(result.getList());
					}
				} else
					mView.loadMoreComplete(null);
			}

			@Override
			public void onFailure(BaseErrorResponseEntity entity) {
				mView.loadMoreComplete(null);
				mView.showToastOrDialogWithCode(entity);
			}
		});
	}

	/**
	 * Both paging requests go through here, with pageIndex starting at 1.
	 */
	public void setListRequest(int pageIndex, int pageSize, OnNetResponseCallback callback) {
		iMsgModel.findCircleMsg(pageIndex, pageSize, callback);
	}

	@Override
	public boolean hasData() {
		return this.hasData;
	}

}
