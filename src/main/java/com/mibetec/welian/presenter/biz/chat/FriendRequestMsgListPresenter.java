/*
 * Backs the friend request list. fetchPage loads pages through AddFriendRequest.loadRequests and
 * repacks each ApiResponse<FriendRequestList> into the DataResult the paging base class expects.
 * acceptRequest and ignoreRequest each send one decision and report it to
 * FriendRequestListFragment. Both decisions show a loading dialog that their onFinish dismisses.
 */
package com.mibetec.welian.presenter.biz.chat;

import com.mibetec.welian.datasource.db.cache.FriendRequestEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AddFriendRequest;
import com.mibetec.welian.datasource.net.api.IgnoreFriendRequest;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.activity.friend.FriendRequestListFragment;
import com.common.bean.ResponseInfo;
import com.pelroren.entity.model.FriendRequestList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.datasource.net.base.SimpleResponse;

public class FriendRequestMsgListPresenter extends SwipeLayoutPageBizPresenter<FriendRequestEntity> {
	
	AddFriendRequest acceptSource = new AddFriendRequest();
	IgnoreFriendRequest ignoreSource = new IgnoreFriendRequest();
	/**
	 * Holds the same object that was passed to the base class, kept with its concrete type so
	 * fragment calls such as onRequestAccepted can be made.
	 */
	private FriendRequestListFragment fragment;

	public FriendRequestMsgListPresenter(FriendRequestListFragment view) {
		super(view);
		this.fragment = view;
	}
	/**
	 * 接受好友请求
	 */
	public void acceptRequest(int uid, final int requestid) {
		fragment.showLoadingDialog();
		// Accepting sends both uid and requestid to the server, and only requestid is passed back
		// to the fragment.
		acceptSource.accept(uid, requestid, new NetCallback<SimpleResponse>() {
			@Override
			public boolean onSuccess(int code, int totalCount, int pageCount,
								SimpleResponse data, ResponseInfo response) {
				fragment.onRequestAccepted(requestid);
				return true;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				fragment.dismissLoadingDialog();
			}
		});
	}
	/**
	 * 忽略好友请求
	 */
	public void ignoreRequest(final int uid, final int requestid) {
		fragment.showLoadingDialog();
		// Ignoring sends only uid to the server, while both uid and requestid are passed to
		// onRequestIgnored.
		ignoreSource.ignore(uid, new NetCallback<SimpleResponse>() {
			@Override
			public boolean onSuccess(int code, int totalCount, int pageCount,
					SimpleResponse data, ResponseInfo response) {
				fragment.onRequestIgnored(uid, requestid);
				return true;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				fragment.dismissLoadingDialog();
			}
		});
	}

	@Override
	public void fetchPage(int pageIndex, int pageSize, boolean isLoadMore, final NetCallback<DataResult<FriendRequestEntity>> callback) {
		// The acceptance source also loads the list. Each event reaches the caller's callback:
		// success after repacking, and failure and finish as they were received.
		acceptSource.loadRequests(pageIndex, pageSize, new NetCallback<ApiResponse<FriendRequestList>>() {
			@Override
			public boolean onSuccess(int code, int totalCount, int pageCount, ApiResponse<FriendRequestList> data, ResponseInfo response) {
				// The code comes from the response body and the list from data.data.list, while
				// totalCount and pageCount pass through unchanged; data and data.data are read
				// without null checks.
				DataResult<FriendRequestEntity> result = new DataResult<>();
				result.code = data.code;
				result.data = data.data.list;
				callback.onSuccess(code, totalCount, pageCount, result, response);
				return true;
			}

			@Override
			public boolean onFailure(int code, String msg, ResponseInfo response) {
				callback.onFailure(code, msg, response);
				return true;
			}

			@Override
			public void onFinish() {
				callback.onFinish();
			}
		});
	}

}
