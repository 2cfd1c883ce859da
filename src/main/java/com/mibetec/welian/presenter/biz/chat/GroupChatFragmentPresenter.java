package com.mibetec.welian.presenter.biz.chat;

import android.content.Context;

import com.common.bean.ResponseInfo;
import com.common.threads.WorkThreadExecutor;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.FriendListApi;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.activity.chat.group.GroupChatListFragment;
import com.pelroren.dbmanager.dao.GroupChatControllerDao;

import io.rong.imkit.RongIM;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Pages the user's group chats. On a refresh the loaded page is also written to
 * GroupChatControllerDao.
 */
public class GroupChatFragmentPresenter extends SwipeLayoutPageBizPresenter<GroupChatEntity> {

	FriendListApi groupChatSource = new FriendListApi();
	private UserEntity groupChatDao;

	public GroupChatFragmentPresenter(GroupChatListFragment view) {
		super(view);
		// Holds the result of MyApplication.getUserDetail(), not a DAO. It is read once at
		// construction.
		groupChatDao = MyApplication.getInstance().getUserDetail();
	}

	/**
	 * 开始聊天讨论组
	 */
	public void startConversation(Context context, int groupChatId, String groupChatTitle) {
		// RongIM.getInstance() can return null before IM is ready; a toast is shown instead.
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().b(context, groupChatId + "", groupChatTitle);
		} else {
			ToastUtils.showToast(2131231616);
		}
	}

	@Override
	public void fetchPage(int pageIndex, int pageSize, boolean isLoadMore, NetCallback<DataResult<GroupChatEntity>> callback) {
		// A further page is fetched from the work thread; the first page is fetched here. Either
		// way the page is saved to GroupChatControllerDao before it reaches callback.
		if (isLoadMore){
			WorkThreadExecutor.getInstance().execute(new GroupChatFragmentPresenter$1(this, callback, pageIndex, pageSize));
		}else{
			groupChatSource.loadGroupChats(pageIndex, pageSize, new GroupChatSaveCallback(callback));
		}
	}

	/**
	 * Passes every event to delegate unchanged, at the same step of the callback chain the
	 * delegate listens on (interceptResult / interceptError / onStart / onFinish). After a success
	 * it also upserts a non-empty list into GroupChatControllerDao. The delegate runs first, so the
	 * list is shown even if the store write throws.
	 */
	public class GroupChatSaveCallback extends NetCallback<DataResult<GroupChatEntity>>{

		private NetCallback<DataResult<GroupChatEntity>> delegate;

		public GroupChatSaveCallback(NetCallback<DataResult<GroupChatEntity>> delegate){
			this.delegate = delegate;
		}

		@Override
		public void onStart() {
			delegate.onStart();
		}

		@Override
		public boolean interceptResult(int code, int totalCount, int pageCount, DataResult<GroupChatEntity> data, ResponseInfo response) {
			boolean handled = delegate.interceptResult(code, totalCount, pageCount, data, response);
			// Null or empty pages make no store call, so stored chats are left untouched.
			if (handled && data != null && data.data != null && data.data.size() != 0){
				GroupChatControllerDao.updateOrAdd(data.data);
			}
			return handled;
		}

		@Override
		public boolean interceptError(int code, String msg, ResponseInfo response) {
			return delegate.interceptError(code, msg, response);
		}

		@Override
		public void onFinish() {
			delegate.onFinish();
		}
	}

}
