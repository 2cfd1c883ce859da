/*
 * Presenter for the group member list screen that passes search jumps and the searching state
 * straight to its view. initModel does nothing, so the class keeps no model state.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.entity.presenter.BasePresenter;

public class GroupChatUserListActivityPresenter extends BasePresenter<IGroupChatUserListActivityView> implements IGroupChatUserListActivityPresenter{

	public GroupChatUserListActivityPresenter(
			IGroupChatUserListActivityView mView) {
		super(mView);
	}

	@Override
	public void initModel() {

	}

	@Override
	public void jumpToSearch(int groupChatId) {
		mView.jumpToSearch(groupChatId);
	}

	@Override
	public void controlSeaching(boolean isSearching) {
		mView.controlSeaching(isSearching);
	}

}
