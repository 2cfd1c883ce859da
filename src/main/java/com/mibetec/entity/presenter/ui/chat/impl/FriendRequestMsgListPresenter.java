/*
 * Drives a paged list of friend-request messages for a view: it loads pages of 30 through the
 * friend-info model, and lets the user confirm a request or delete a message through the message
 * model. Each network call reports back through an OnNetResponseCallback, which hides any progress
 * indicator and passes the result or error to the view. The fields page and hasData carry paging
 * state from refreshRequest to loadMoreRequest. initModel must run before any request, since it
 * creates both models.
 */
package com.mibetec.entity.presenter.ui.chat.impl;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDao;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.FriendRequestMsgResult;
import com.mibetec.entity.iview.ui.friend.IFriendRequestMsgListView;
import com.mibetec.entity.model.IGetFriendInfoModel;
import com.mibetec.entity.model.IMsgModel;
import com.mibetec.entity.model.impl.GetFriendInfoModelImpl;
import com.mibetec.entity.model.impl.MsgModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.chat.IFriendRequestMsgListPresenter;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.User;

public class FriendRequestMsgListPresenter extends BasePresenter<IFriendRequestMsgListView> implements IFriendRequestMsgListPresenter
{
	/**
	 * Last page loaded successfully; set to 1 by a refresh and incremented by each successful
	 * load-more.
	 */
	int page;
	/**
	 * True when the last page came back full (30 items), meaning another page may exist.
	 */
	boolean hasData;
	IGetFriendInfoModel friendInfoModel;
	IMsgModel msgModel;
	private int selfId;
	private User selfUser;

	public FriendRequestMsgListPresenter(IFriendRequestMsgListView iView)
	{
		super(iView);
	}

	@Override public void initModel()
	{
		friendInfoModel = new GetFriendInfoModelImpl();
		msgModel = new MsgModelImpl();
		// Reads the current user id from the application and looks up the matching stored user.
		selfId = MyApplication.getInstance().getUserId();
		selfUser = UserDao.getUserById(selfId);
	}

	@Override public void friendConfirm(final int uid,final int msgId)
	{
		mView.showProgress();
		// The view updates the row for msgId only after the server confirms; on failure the list
		// stays as it was and an error is shown.
		friendInfoModel.friendConfirm(uid, msgId, new OnNetResponseCallback()
		{
			@Override public void onSuccess(Object object)
			{
				mView.hideProgress();
				mView.changeAdapterAferAgree(msgId);
			}

			@Override public void onFailure(BaseErrorResponseEntity responseEntity)
			{
				mView.hideProgress();
				mView.showToastOrDialogWithCode(responseEntity,"操作失败");
			}
		});
	}

	@Override public void msgDelete(final int msgId,final int uid)
	{
		mView.showProgress();
		// uid is passed on with msgId so the view can find the entry to remove once the server has
		// deleted the message.
		msgModel.deleteMsg(msgId, new OnNetResponseCallback()
		{
			@Override public void onSuccess(Object object)
			{
				mView.hideProgress();

				mView.changeAdapterAferdelete(msgId,uid);
			}

			@Override public void onFailure(BaseErrorResponseEntity responseEntity)
			{
				mView.hideProgress();
				mView.showToastOrDialogWithCode(responseEntity,"删除失败");
			}
		});
	}

	@Override public void getCacheData()
	{

	}

	@Override public void refreshRequest()
	{
		setListRequest(1, 30, new OnNetResponseCallback()
		{
			@Override
			public void onSuccess(Object object)
			{
				if (object != null && object instanceof FriendRequestMsgResult)
				{
					// page is reset only on a valid result, so a failed refresh leaves the
					// previous paging position in place.
					page = 1;

					FriendRequestMsgResult result = (FriendRequestMsgResult) object;
					// A short page ends paging: 12 items gives hasData false, while exactly 30
					// gives true and the next load-more may come back empty.
					if (result != null && result.getList().size() < 30)
					{
						hasData = false;
					}
					else
					{
						hasData = true;
					}

					mView.refreshComplete(result.getList());
				}
				else
				{
					mView.refreshComplete(null);
				}


			}

			@Override
			public void onFailure(BaseErrorResponseEntity responseEntity)
			{
				mView.refreshComplete(null);
				mView.showToastOrDialogWithCode(responseEntity);
			}
		});
	}

	@Override public void loadMoreRequest()
	{

		// Asks for the page after the last successful one; page advances only in onSuccess, so a
		// failed load-more asks for the same page next time.
		setListRequest(page + 1, 30, new OnNetResponseCallback()
		{
			@Override
			public void onSuccess(Object object)
			{
				if (object != null && object instanceof FriendRequestMsgResult)
				{
					page++;


					FriendRequestMsgResult result = (FriendRequestMsgResult) object;
					if (result != null && result.getList().size() < 30)
					{
						hasData = false;
					}
					else
					{
						hasData = true;
					}

					mView.loadMoreComplete(result.getList());
				}
				else
				{
					mView.loadMoreComplete(null);
				}

			}

			@Override
			public void onFailure(BaseErrorResponseEntity responseEntity)
			{
				mView.loadMoreComplete(null);
				mView.showToastOrDialogWithCode(responseEntity);
			}
		});
	}

	/**
	 * Shared by refresh and load-more; pageNo counts from 1, as refresh asks for page 1.
	 */
	public void setListRequest(int pageNo, int pageSize, OnNetResponseCallback responseCallback)
	{
		friendInfoModel.findFriendMsg(pageNo, pageSize, responseCallback);
	}

	@Override public boolean hasData()
	{
		return hasData;
	}

}
