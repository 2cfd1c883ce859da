/*
 * Lists the user's group chats for a fragment, fetching them 30 at a time from the group-chat
 * model. Each non-empty page is copied into the local database on a background task, so
 * getCacheData can show stored rows before the network answers. Tapping a group opens a share
 * dialog when a card was passed in the fragment arguments, and otherwise opens the group
 * conversation through RongIM. initModel must run first, since it creates the model and reads the
 * current user whose id keys the database queries. page and hasData carry paging state from
 * refreshRequest to loadMoreRequest.
 */
package com.mibetec.entity.presenter.ui.chat.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.GroupChatControllerDao;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.chat.IGroupChatFragmentView;
import com.mibetec.entity.model.IGroupChatModel;
import com.mibetec.entity.model.impl.GroupChatModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.chat.IGroupChatFragmentPresenter;
import com.mibetec.utility.ToastUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;

import io.rong.imkit.RongIM;

import java.util.List;

public class GroupChatFragmentPresenterImpl extends BasePresenter<IGroupChatFragmentView> implements IGroupChatFragmentPresenter
{

	IGroupChatModel iGroupChatModel;
	/**
	 * Set from the EXTRA_CARD argument; when present, item taps share this card instead of opening
	 * the chat.
	 */
	private CardEntity mCardEntity;
	private UserInfo selfUserInfo;
	/**
	 * Number of the last page received, counting from 1; it starts at 1 so the cache read covers
	 * the first page.
	 */
	int page = 1;
	boolean hasData;

	public GroupChatFragmentPresenterImpl(IGroupChatFragmentView iView)
	{
		super(iView);
	}

	@Override public void initModel()
	{
		iGroupChatModel = new GroupChatModelImpl();
		selfUserInfo = MyApplication.getInstance().getCurrentUser();
	}

	@Override public void getDataFromArgs(Bundle bundle)
	{
		if (bundle != null)
		{
			mCardEntity = (CardEntity) bundle.getSerializable("EXTRA_CARD");
		}

	}

	@Override public void clickItem(Context context, GroupChatEntity mEntity)
	{
		if (mEntity != null)
		{
			if (mCardEntity != null)
			{
				mView.showShareDialog(mCardEntity, mEntity);
			}
			else
			{
				httpRequestJoinGroupChat(context, mEntity.groupchatid, mEntity.name);
			}
		}
	}

	private void httpRequestJoinGroupChat(final Context context, final int groupChatId, final String groupName)
	{
		//检测长连接
		if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null)
		{
			// Without a RongIM client no chat can be opened, so the user is told and the method
			// returns early.
			ToastUtils.getInstance().showToast("连接聊天服务器失败，请重试");
			return;
		}
		// RongIM takes the group id as a string.
		RongIM.getInstance().startGroupChat(context, groupChatId + "", groupName);
	}

	private List<GroupChatEntity> getGroupChatListFromDB(int page)
	{
		// Turns a page counted from 0 into a row offset: page 0 reads rows 0 to 29, page 1 reads
		// rows 30 to 59.
		return GroupChatControllerDao.listByUserId(selfUserInfo.getUid(), page * 30, 30L);
	}

	/**
	 * Writes the entities off the main thread; hideAll goes straight to updateOrAdd, and callers
	 * pass true only for the first page.
	 */
	final void saveToDB(final List<GroupChatEntity> entities, final boolean hideAll)
	{
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected void onPreExecute()
			{
			}

			@Override
			protected Void doInBackground(java.lang.Void... arg0)
			{
				GroupChatControllerDao.updateOrAdd(entities, hideAll);
				return null;
			}

			@Override
			protected void onPostExecute(Void result)
			{
			}
		};
		// From Honeycomb on, execute() runs tasks one at a time, so the pool executor lets this
		// write run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
		else
		{
			task.execute();
		}

	}

	@Override public void getCacheData()
	{
		new AsyncGetCacheDataTask().execute();
	}

	private class AsyncGetCacheDataTask extends AsyncTask<Void, Void, List<GroupChatEntity>>
	{

		@Override protected List<GroupChatEntity> doInBackground(Void... params)
		{
			// page starts at 1, so this reads offset 0, the first 30 stored rows.
			return getGroupChatListFromDB(page - 1);
		}

		@Override protected void onPostExecute(List<GroupChatEntity> groupChatEntities)
		{
			// An empty cache leaves the view untouched, so it keeps waiting for the network
			// refresh.
			if (groupChatEntities != null && !groupChatEntities.isEmpty())
			{
				mView.refreshComplete(groupChatEntities);
			}
		}
	}

	@Override public void refreshRequest()
	{
		setListRequest(1, 30, new OnNetResponseCallback()
		{
			@Override public void onSuccess(Object object)
			{
				if (object != null && object instanceof List)
				{
					page = 1;
					List<GroupChatEntity> mlist = (List<GroupChatEntity>) object;

					// A page under 30 items ends paging; exactly 30 keeps hasData true even if
					// nothing follows.
					if (mlist != null && mlist.size() < 30)
					{
						hasData = false;
					}
					else
					{
						hasData = true;
					}

					mView.refreshComplete(mlist);
					if (mlist == null || mlist.size() == 0)
					{
					}
					else
					{
						// page was just set to 1, so the rows are saved with hideAll true.
						saveToDB(mlist, 1 == page);

					}
				}
				else
				{
					mView.refreshComplete(null);
				}
			}

			@Override public void onFailure(BaseErrorResponseEntity responseEntity)
			{
				mView.refreshComplete(null);
				mView.showToastOrDialogWithCode(responseEntity, "请求失败");
			}
		});

	}

	@Override public void loadMoreRequest()
	{
		setListRequest(page + 1, 30, new OnNetResponseCallback()
		{
			@Override public void onSuccess(Object object)
			{
				if (object != null && object instanceof List)
				{
					// page advances before the checks below, so they see the new page number.
					page++;

					List<GroupChatEntity> mlist = (List<GroupChatEntity>) object;

					if (mlist != null && mlist.size() < 30)
					{
						hasData = false;
					}
					else
					{
						hasData = true;
					}
					mView.loadMoreComplete(mlist);
					if (mlist == null || mlist.size() == 0)
					{
						if (1 != page)
						{
							// Shown when a later page comes back empty; the view has already been
							// given the empty list.
							ToastUtils.getInstance().showToast(R.string.groupchat_no_more);
						}
					}
					else
					{
						// page is at least 2 after the increment, so hideAll is false and these
						// rows are added to the stored ones.
						saveToDB(mlist, 1 == page);
					}
				}
				else
				{
					mView.loadMoreComplete(null);
				}
			}

			@Override public void onFailure(BaseErrorResponseEntity responseEntity)
			{
				mView.loadMoreComplete(null);
				mView.showToastOrDialogWithCode(responseEntity, "请求失败");
			}
		});
	}

	@Override public boolean hasData()
	{
		return hasData;
	}

	/**
	 * Both refresh and load-more go through here; onSuccess above treats only a List result as
	 * data.
	 */
	public void setListRequest(int pageNo, int pageSize, OnNetResponseCallback responseCallback)
	{
		iGroupChatModel.getGroupChatList(pageNo, pageSize, responseCallback);
	}

}
