/*
 * Hosts a group's member list fragment, either as a normal list with a search button in the top
 * bar or in search mode with the bar hidden. findViews reads the group id, role and search flag
 * from the intent and closes the screen when no group id is given. initData then reuses or adds a
 * GroupChatUserListFragment, whose tag includes the search flag.
 */
package com.mibetec.welian.activity.chat.group;

import android.os.Bundle;
import android.view.View;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;

/**
 * 群成员列表
 *
 */
public class GroupChatUserListActivity extends BaseActivity implements IGroupChatUserListActivityView {

	TopTitleRightImgView topTitle;

	GroupChatUserListFragment fragment;

	/**
	 * 群id
	 */
	int groupChatId;
	/**
	 * 群角色
	 */
	int role;
	/**
	 * 是否搜索情况（顶部按钮隐藏）
	 */
	boolean isSearching = false;

	IGroupChatUserListActivityPresenter presenter;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_group_chat_user_list);
	}

	@Override
	protected void findViews() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing extras default to not searching, group id 0 and role 1.
			isSearching = bundle.getBoolean("EXTRA_ISSEARCHING", false);
			groupChatId = bundle.getInt("EXTRA_GROUPCHATID", 0);
			role = bundle.getInt("EXTRA_ROLE", 1);

			//无群信息退出
			if (groupChatId == 0) {
				// Id 0 counts as no group. finish() is called before topTitle and presenter are
				// assigned, so both stay null.
				finish();
			} else {
				topTitle = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
				if (isSearching) {
					topTitle.setVisibility(View.GONE);
				} else {
					initTopTitle();
				}
				presenter = new GroupChatUserListActivityPresenter(this);
			}
		} else {
			finish();
		}
	}

	/**
	 * 初始化顶部
	 */
	private void initTopTitle() {
		TopTitleRightImgDescriptor descript = new TopTitleRightImgDescriptor("返回", getString(R.string.groupchat_userlist), R.drawable.navbar_search, false);
		topTitle.bind(descript, new TopTitleRightListener(this));
		topTitle.refresh();
	}

	@Override
	protected void initData() {
		// The tag carries the mode, for example "groupchatuser_fragmenttrue". Looking it up first
		// reuses a fragment the FragmentManager restored after recreation instead of adding a
		// second one.
		fragment = (GroupChatUserListFragment) getSupportFragmentManager()
				.findFragmentByTag("groupchatuser_fragment" + isSearching);
		if (fragment == null) {
			fragment = GroupChatUserListFragment.newInstance(groupChatId, role, isSearching);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.mContainer, fragment, "groupchatuser_fragment" + isSearching).commit();
		}
	}

	@Override
	public void jumpToSearch(int friendUid) {
		// Opens this page again for the same group and role with searching set to true.
		Navigator.openGroupMemberPage(this,groupChatId,role,true);
	}

	@Override
	public void controlSeaching(boolean hidden) {
		// topTitle is assigned whenever a group id was present, including in search mode, where it
		// starts hidden.
		if (hidden) {
			topTitle.setVisibility(View.GONE);
		} else {
			topTitle.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}
}
