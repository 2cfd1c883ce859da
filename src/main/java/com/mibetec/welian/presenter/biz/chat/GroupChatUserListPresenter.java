package com.mibetec.welian.presenter.biz.chat;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.FriendListApi;
import com.mibetec.welian.datasource.net.bean.resp.GroupMemberResp;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.activity.chat.group.GroupChatUserListFragment;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * 讨论组成员列表Presenter
 */
public class GroupChatUserListPresenter extends SwipeLayoutPageBizPresenter<GroupMemberResp>{

	private int listType;

	private int groupId;
	GroupChatUserListFragment fragment;

	private FriendListApi userSource = new FriendListApi();
	private String keyword;
	/**
	 * Package-visible so GroupChatUserListPresenter$1 can replace it with the role from the
	 * server.
	 */
	int role;

	static {
		fixHelper.fixfunchotfix(new int[]{1834, 1835, 1836, 1837, 1838, 1839});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public GroupChatUserListPresenter(GroupChatUserListFragment view, int listType, int groupId, int role) {
		super(view);
		this.fragment = view;
		this.listType = listType;
		this.groupId = groupId;
		this.role = role;
		// Only list types 1 and 2 are accepted. Any other value throws during construction, so
		// later code may assume one of the two.
		switch (listType){
			case 1:
			case 2:
				break;
			default:
				throw new RuntimeException("非法类型");
		}
	}
	
	@Override
	protected native void fetchPage(int pageIndex, int pageSize, boolean isLoadMore, NetCallback<DataResult<GroupMemberResp>> callback);

	public native void search(String text);

	public native boolean onItemLongClick(View view, GroupMemberResp data, int pos);

	public native void removeMember(int index, GroupMemberResp entity);

	public native void updateMemberRole(int index, int newRole, GroupMemberResp entity);

	public native void reloadList();
}
