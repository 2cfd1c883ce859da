package com.mibetec.welian.ui.activity.chat.group;

import android.os.Bundle;
import android.view.View;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.presenter.biz.chat.GroupChatFragmentPresenter;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.ui.adapter.chat.GroupChatAdapter;
import com.pelroren.dbmanager.dao.GroupChatControllerDao;
import com.pelroren.entity.eventbus.GroupChatChangedEventBusEntity;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * Lists the user's group chats, keeps them in step with group change events, and with a card
 * argument shares the card into the group picked instead of opening it.
 */
public class GroupChatListFragment extends SwipeRefreshRecycleViewFragment<GroupChatEntity, GroupChatAdapter.GroupChatViewHolder> {

	private GroupChatFragmentPresenter presenter;
	private GroupChatAdapter adapter;
	private CardEntity card;

	public static GroupChatListFragment newInstance() {
		GroupChatListFragment fragment = new GroupChatListFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	/**
	 * The card goes under "EXTRA_CARD" as a Serializable, so CardEntity must stay serializable.
	 */
	public static GroupChatListFragment newInstance(CardEntity cardEntity) {
		Bundle args = new Bundle();
		args.putSerializable("EXTRA_CARD", cardEntity);
		GroupChatListFragment fragment = new GroupChatListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			card = (CardEntity) getArguments().getSerializable("EXTRA_CARD");
		}
		// Registered here and unregistered in onDestroy; both must stay paired, or events reach a
		// destroyed fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected ListPresenter<GroupChatEntity> createPageProvider() {
		presenter = new GroupChatFragmentPresenter(this);
		return presenter;
	}

	@Override
	public BaseRecyclerAdapter<GroupChatEntity, GroupChatAdapter.GroupChatViewHolder> createAdapter() {
		adapter = new GroupChatAdapter((CommonBaseActivity) getActivity());
		return adapter;
	}

	/**
	 * Without a card the group chat opens; with one the card is sent into the group as a group
	 * card message.
	 */
	@Override
	public void onItemClick(View view, GroupChatEntity entity, int position) {
		if (card == null) {
			presenter.startConversation(getActivity(), entity.groupchatid, entity.name);
		} else {
			RongCloudManager.sendCardMessage((CommonBaseActivity) getActivity(), 2, "", entity.groupchatid, card, "");
			getActivity().finish();
		}
	}

	/**
	 * Called by EventBus on the main thread; keeps the list and the cached group chats in step
	 * with group add, delete and revise events.
	 */
	public void onEventMainThread(GroupChatChangedEventBusEntity event) {
		if (event == null || event.groupChat == null || event.changeType == null || adapter == null) return;
		GroupChatEntity entity = event.groupChat;
		switch (event.changeType) {
			case Add:
			case Reivse:
				GroupChatControllerDao.updateOrAdd(entity);
				adapter.addOrReplace(entity);
				break;
			case Delete:
				GroupChatControllerDao.delete(entity.groupchatid, MyApplication.getInstance().getUid());
				adapter.removeChat(entity.groupchatid);
				break;
		}
	}
}
