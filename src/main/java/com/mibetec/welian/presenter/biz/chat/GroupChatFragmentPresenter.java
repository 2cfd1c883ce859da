package com.mibetec.welian.presenter.biz.chat;

import com.mibetec.welian.R;
import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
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
			ToastUtils.showToast(R.string.im_connect_fail_retry);
		}
	}

	@Override
	public void fetchPage(int pageIndex, int pageSize, boolean isLoadMore, NetCallback<DataResult<GroupChatEntity>> callback) {
		// A further page is fetched from the work thread; the first page is fetched here. Either
		// way the page is saved to GroupChatControllerDao before it reaches callback.
		if (isLoadMore){
			WorkThreadExecutor.getInstance().execute(new LoadMoreTask(this, callback, pageIndex, pageSize));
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


	/**
	 * Loads a further page of group chats for GroupChatFragmentPresenter.fetchPage from the work
	 * thread; LoadMoreSaveCallback saves it and hands it to callback.
	 */
	static class LoadMoreTask implements Runnable {

		static {
			fixHelper.fixfunchotfix(new int[]{2638, 1});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		final GroupChatFragmentPresenter presenter;
		final NetCallback<DataResult<GroupChatEntity>> callback;
		final int pageIndex;
		final int pageSize;

		LoadMoreTask(GroupChatFragmentPresenter presenter, NetCallback<DataResult<GroupChatEntity>> callback,
				int pageIndex, int pageSize) {
			this.presenter = presenter;
			this.callback = callback;
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
		}

		@Override
		public void run() {
			presenter.groupChatSource.loadGroupChats(pageIndex, pageSize,
					new LoadMoreSaveCallback(this, new DataResult<GroupChatEntity>()));
		}
	}

	/**
	 * Saves a non-empty page to GroupChatControllerDao, then hands the list to deliverResult with
	 * wrapper.callback.
	 */
	static class LoadMoreSaveCallback extends NetCallback<DataResult<GroupChatEntity>>{

		final LoadMoreTask wrapper;
		final DataResult result;

		LoadMoreSaveCallback(LoadMoreTask wrapper, DataResult result){
			this.wrapper = wrapper;
			this.result = result;
		}

		@Override
		public boolean onSuccess(int code, int totalCount, int pageCount, DataResult<GroupChatEntity> data, ResponseInfo response) {
			if (data != null && data.data != null && data.data.size() != 0){
				GroupChatControllerDao.updateOrAdd(data.data);
			}
			// A null data delivers no list, together with the response code (the second argument).
			result.data = data != null ? data.data : null;
			wrapper.presenter.groupChatSource.deliverResult(data != null ? data.code : totalCount, result, wrapper.callback);
			return true;
		}

		@Override
		public boolean onFailure(int code, String msg, ResponseInfo response) {
			// On failure only the code is set; result keeps whatever data it already held.
			result.code = code;
			wrapper.presenter.groupChatSource.deliverResult(code, result, wrapper.callback);
			return true;
		}
	}
}
