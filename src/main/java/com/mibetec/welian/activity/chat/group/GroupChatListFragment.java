/*
 * Shows the user's group chats in a swipe-to-refresh list and keeps that list in step with group
 * change events posted on EventBus. The presenter loads the data, and the helper shows it; results
 * come back through refreshComplete and loadMoreComplete. Event handling edits the helper's data
 * list in place and mirrors each change into GroupChatControllerDao. The share dialog opened by
 * the presenter ends in sendFriendMsg, which posts a card message to the chosen group. initData
 * wraps mRefreshListView, so initViews must run before it.
 */
package com.mibetec.welian.activity.chat.group;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.chat.GroupChatAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.GroupChatControllerDao;
import com.mibetec.dialog.YesOrNoEditCardDialog;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.eventbus.GroupChatChangedEventBusEntity;
import com.mibetec.entity.iview.ui.chat.IGroupChatFragmentView;
import com.mibetec.entity.presenter.ui.chat.IGroupChatFragmentPresenter;
import com.mibetec.entity.presenter.ui.chat.impl.GroupChatFragmentPresenterImpl;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoEditClickListener;
import com.mibetec.welian.R;
import com.pelroren.entity.base.BaseUser;
import com.mibetec.welian.rongcloud.Card;
import com.mibetec.welian.rongcloud.CardMessage;
import com.solrebex.utilities.LogUtil;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupChatListFragment extends BaseFragment2 implements IGroupChatFragmentView
{

	private SwipeRefreshLayout mRefreshListView;
	@Override
	public void initViews(View rootView) {
		mRefreshListView	= ((SwipeRefreshLayout)rootView.findViewById(R.id.mRefreshListView));
	}

	private IGroupChatFragmentPresenter iPresenter;
	private IListViewHelper<List<GroupChatEntity>> listViewHelper;
	/**
	 * Creates the fragment with an empty argument bundle.
	 */
	public static GroupChatListFragment newInstance() {

		Bundle args = new Bundle();
		
		GroupChatListFragment fragment = new GroupChatListFragment();

		fragment.setArguments(args);
		return fragment;
	}	
	/**
	 * Stores the card under the "EXTRA_CARD" argument key.
	 */
	public static GroupChatListFragment newInstance(CardEntity cardEntity) {

		Bundle args = new Bundle();
		args.putSerializable("EXTRA_CARD", cardEntity);
		GroupChatListFragment fragment = new GroupChatListFragment();
		fragment.setArguments(args);
		return fragment;
	}		
	@Override
	public void initData(Bundle savedInstanceState) {
		// The registration is paired with the unregister in onDestroy, so events stop once the
		// fragment is destroyed.
		EventBus.getDefault().register(this);
		iPresenter = new GroupChatFragmentPresenterImpl(this);
		listViewHelper 
		= new SwipeListViewHelper<List<GroupChatEntity>>(mRefreshListView);
		listViewHelper.setDivider(getResources().getColor(R.color.color_f2f2f2));
		listViewHelper.setDividerHeight(1);
		// Refresh and load-more requests go to the presenter, which answers through
		// refreshComplete and loadMoreComplete below.
		listViewHelper.setRefreshPresenter(iPresenter);
		listViewHelper.setAdapter(new GroupChatAdapter(getActivity()));
		listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int postion, long arg3) {
				// The clicked entity is read from the list's adapter at the clicked position, and
				// the presenter decides what the click does.
				GroupChatEntity groupChatEntity = (GroupChatEntity) parent.getAdapter().getItem(postion);
				iPresenter.clickItem(getActivity(), groupChatEntity);
			}
		});
		// Starts the first load as soon as the list is set up.
		listViewHelper.refreshWithCacheNoDelay();
	}

	
	/**
	 * Builds a CardMessage on the UI thread. It copies every card field from the entity, takes the
	 * sender from the account user and uses the group id as the target. A progress indicator stays
	 * up until the send callback reports success or error.
	 */
	private void sendFriendMsg(final CardEntity mCardEntity,final GroupChatEntity entity,final String content) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CardMessage message = new CardMessage();
				message.touser = entity.groupchatid;
				message.msg = content;
				Card card =new Card();
				card.cardId=mCardEntity.getCid();
				card.type=mCardEntity.getType();
				card.title=mCardEntity.getTitle();
				card.url=mCardEntity.getUrl();
				card.intro=mCardEntity.getIntro();
				card.relationId=mCardEntity.getRelationid();
				card.logo=mCardEntity.getLogo();
				UserInfo userInfo = MyApplication.getInstance().getAccountUserInfo();
				BaseUser mBaseUser = new BaseUser();
				mBaseUser.uid=userInfo.getUid();
				mBaseUser.name=userInfo.getName();
				mBaseUser.avatar=userInfo.getAvatar();
				message.fromuser = mBaseUser;
				message.card = card;
				// A null avatar is replaced with the literal "welian" before parsing, so Uri.parse
				// never receives null.
				io.rong.imlib.model.UserInfo rusr = new io.rong.imlib.model.UserInfo(userInfo.getUid()+"" ,userInfo.getName(), Uri.parse(userInfo.getAvatar() == null ? "welian" : userInfo.getAvatar()));
				message.setUserInfo(rusr);
				Log.i("sendFriendMsg", "TargetId="+entity.groupchatid);
				final RongIM rongIM = RongIM.getInstance();
				// When the IM instance or its client is missing, nothing is sent and no progress
				// is shown.
				if(rongIM != null && rongIM.getRongIMClient() != null)
				{
					showProgress();
					
					String pushContent = "";
					// Types 3 and 10 produce the same recommendation text with the card title, and
					// type 11 produces a link text. Any other type leaves the push content empty.
					switch(mCardEntity.getType())
					{
					case 3:
						pushContent = MyApplication.getInstance().getCurrentUserName()+"向你推荐了一个活动"+message.card.title;
						break;
					case 10:
						pushContent = MyApplication.getInstance().getCurrentUserName()+"向你推荐了一个活动"+message.card.title;
						break;
					case 11:
						pushContent = MyApplication.getInstance().getCurrentUserName()+"向你发送了一个链接";
						break;
					}
					rongIM.getRongIMClient().sendMessage(Conversation.ConversationType.GROUP, entity.groupchatid+"", message, pushContent, "", new RongIMClient.SendMessageCallback() {
						
						@Override
						public void onSuccess(Integer message2) {
							// Both callbacks hide the progress indicator, so a failed send does
							// not leave it on screen.
							LogUtil.setLogWithD("------CardMessage----onSuccess--"+message.msg);
							hideProgress();
							
						}
						
						@Override
						public void onError(Integer arg0, RongIMClient.ErrorCode arg1) {
							LogUtil.setLogWithD("------CardMessage----onError--");
							hideProgress();
						}
					});
				}
					
			}
		});
	}	

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
    /**
     * Runs on the main thread, so it can change the adapter's data directly. A missing event or a
     * missing group entity is ignored.
     */
    public void onEventMainThread(GroupChatChangedEventBusEntity changedEventBusEntity) {
    	// Keeps the local list and the cached group chats in step with group add/delete/revise events
    	
    	if (changedEventBusEntity == null) return;
    	GroupChatEntity entity = changedEventBusEntity.getGroupChatEntity();
    	if (entity == null) return;
    	GroupChatChangedEventBusEntity.GroupChatChangeType changeType = changedEventBusEntity.getGroupChatChangeType();
    	switch (changeType) {
		case Add:
			Date date = new Date();
			GroupChatControllerDao.updateOrAdd(entity);
			// A non-empty list gets the new group prepended in place. An empty list instead goes
			// through refreshComplete with a one-item list.
			if (listViewHelper.getData().size() != 0)
			{
			listViewHelper.getData().add(0, entity);
			listViewHelper.getAdapter().notifyDataSetChanged();
			}
			else {
				List<GroupChatEntity>list = new ArrayList<GroupChatEntity>();
				list.add(entity);
				listViewHelper.refreshComplete(list);
			}
			
			LogUtil.setLogWithD("创建群,本地ADD耗时:"+ (new Date().getTime() - date.getTime())+"毫秒");
			break;
		case Delete:
			// The loop deletes only the first matching group, and only from the DAO when a match
			// is found. The break is needed because removing an item shifts the indices and makes
			// len stale.
			int len = listViewHelper.getData().size();
			for (int i = 0; i < len; i++) {
				if (entity.groupchatid == listViewHelper.getData().get(i).groupchatid) {
					GroupChatControllerDao.delete(entity.groupchatid, MyApplication.getInstance().getCurrentUid());
					listViewHelper.getData().remove(i);
					listViewHelper.getAdapter().notifyDataSetChanged();
					break;
				}
			}
			// Once the last group is removed, the helper is given an empty result. The isAdded
			// check keeps this from running on a detached fragment.
			if (listViewHelper.getData().size() == 0 && isAdded()) {
				listViewHelper.refreshComplete(new ArrayList<GroupChatEntity>());
			}
			break;
		// Replaces the matching entry at the same position and updates the DAO. If no group
		// matches, neither the list nor the DAO changes.
		case Reivse:
			int length = listViewHelper.getData().size();
			for (int i = 0; i < length; i++) {
				if (entity.groupchatid == listViewHelper.getData().get(i).groupchatid) {
					GroupChatControllerDao.updateOrAdd(entity);
					listViewHelper.getData().set(i, entity);
					listViewHelper.getAdapter().notifyDataSetChanged();
					break;
				}
			}
			break;
		}
    	
    }	
	YesOrNoEditCardDialog shareDialog;
	@Override
	public void showShareDialog(final CardEntity mCardEntity,final GroupChatEntity groupChatEntity) {
		shareDialog = new YesOrNoEditCardDialog(getActivity(),mCardEntity, getString(R.string.share_welian_friend_dialog_input_hint),
				new OnYesOrNoEditClickListener() {

					@Override
					public void onYesOrNoEditClick(YesOrNoType yesOrNoEditType,
							String content) {
						switch (yesOrNoEditType) {
						case BtnOk:
							// Content over 200 characters shows a toast and returns without
							// dismissing the dialog, so the user can edit it. Empty content is
							// still sent.
							if (!TextUtils.isEmpty(content)&&content.length()>200) {
								showToast("对不起，内容不能超过200字");
								return;
							}
							shareDialog.dismiss();
							sendFriendMsg(mCardEntity,groupChatEntity,content);
							break;
						default:
							shareDialog.dismiss();
							break;
						}						
					}
				},false);
		shareDialog.show();
		
	}
    
	@Override
	public void refresh() {
		// Each view callback checks isAdded, so presenter results that arrive after the fragment
		// is detached are dropped.
		if (isAdded()) {
			listViewHelper.refresh();
		}
		
	}
	@Override
	public void refreshComplete(List<GroupChatEntity> groupChatEntities) {
		if (isAdded()) {
			listViewHelper.refreshComplete(groupChatEntities);
		}
		
	}
	@Override
	public void loadMoreComplete(List<GroupChatEntity> groupChatEntities) {
		if (isAdded()) {
			listViewHelper.loadMoreDataComplete(groupChatEntities);
		}
		
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_group_chat_list;
	}
}
