package com.mibetec.welian.presenter.biz.chat;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.mibetec.welian.MyApplication;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.FriendListApi;
import com.mibetec.welian.datasource.net.bean.resp.GroupMemberResp;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.activity.chat.group.GroupChatUserListFragment;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.datasource.net.base.SimpleResponse;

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
	 * Package-visible so GroupRoleCallback can replace it with the role from the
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
	
	/**
	 * A first page also reloads the group, so role follows the server (GroupRoleCallback). In the search list an
	 * empty keyword gives an empty page without asking the server.
	 */
	@Override
	protected void fetchPage(int pageIndex, int pageSize, boolean isLoadMore, NetCallback<DataResult<GroupMemberResp>> callback) {
		if (pageIndex == 1) {
			userSource.fetchGroupInfo(groupId, new GroupRoleCallback(this));
		}
		if (listType == 2 && TextUtils.isEmpty(keyword)) {
			DataResult<GroupMemberResp> empty = new DataResult<>();
			empty.data = new ArrayList<>();
			userSource.deliverResult(1000, empty, callback);
		} else {
			ApiParams params = new ApiParams().put("groupchatid", groupId).put("page", pageIndex).put("size", pageSize);
			if (!TextUtils.isEmpty(keyword)) {
				params.put("keyword", keyword);
			}
			userSource.post("/groupchat/userlist", params, callback);
		}
	}

	/** Searches the members by keyword from the first page. */
	public void search(String text) {
		keyword = text;
		reloadList();
	}

	/**
	 * The caller's role decides the menu. The owner (2) may make a plain member (1) an admin or
	 * an admin (3) a plain member again, and remove either, but not change itself. An admin may
	 * only remove plain members. Other roles get no menu. The long press is always consumed.
	 */
	public boolean onItemLongClick(View view, GroupMemberResp data, int pos) {
		if (data == null) {
			return true;
		}
		switch (role) {
			case 2:
				if (data.uid != MyApplication.getInstance().getUid()) {
					if (data.role == 1) {
						fragment.showMemberMenu(pos, data, 3, true);
					} else if (data.role == 3) {
						fragment.showMemberMenu(pos, data, 1, true);
					}
				}
				break;
			case 3:
				if (data.role == 1) {
					fragment.showMemberMenu(pos, data, 0, true);
				}
				break;
			default:
				break;
		}
		return true;
	}

	/** Removes the member from the group; RemoveMemberCallback drops the row on success. */
	public void removeMember(int index, GroupMemberResp entity) {
		fragment.showLoadingDialog();
		ArrayList<Integer> uids = new ArrayList<>();
		uids.add(entity.uid);
		userSource.post("/groupchat/deleteuser", new ApiParams().put("groupchatid", groupId).put("uids", uids),
				new RemoveMemberCallback(this, index));
	}

	/** Gives the member the role newRole (3 admin, 1 plain); MemberRoleCallback redraws the row on success. */
	public void updateMemberRole(int index, int newRole, GroupMemberResp entity) {
		fragment.showLoadingDialog();
		userSource.post("/groupchat/setadmin", new ApiParams().put("groupchatid", groupId).put("role", newRole).put("uid", entity.uid),
				new MemberRoleCallback(this, entity, newRole, index));
	}

	/** Loads the list again from the first page. */
	public void reloadList() {
		refresh();
	}

	static class GroupRoleCallback extends NetCallback<ApiResponse<GroupChatEntity>> {

		final GroupChatUserListPresenter presenter;

		GroupRoleCallback(GroupChatUserListPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public boolean onSuccess(int code, int totalCount, int pageCount, ApiResponse<GroupChatEntity> data, ResponseInfo response) {
			// data itself is not null-checked. Only a non-null entity replaces role; otherwise the
			// constructor value stays.
			if (data.data != null){
				presenter.role = data.data.role;
			}
			return true;
		}

	}

	/**
	 * Removes the row at position only on success; position is fixed when the request starts. The
	 * loading dialog closes in onFinish on every outcome.
	 */
	static class RemoveMemberCallback extends NetCallback<SimpleResponse> {

		final GroupChatUserListPresenter presenter;
		final int position;

		RemoveMemberCallback(GroupChatUserListPresenter presenter, int position){
			this.presenter = presenter;
			this.position = position;
		}


		@Override
		public void onFinish() {
			presenter.fragment.dismissLoadingDialog();
		}

		@Override
		public boolean onSuccess(int code, int totalCount, int pageCount, SimpleResponse data, ResponseInfo response) {
			presenter.fragment.removeItem(position);
			return true;
		}

	}

	/**
	 * On success, writes newRole into the same member object and redraws its row. On failure
	 * member.role is left untouched. The dialog closes in onFinish either way.
	 */
	static class MemberRoleCallback extends NetCallback<SimpleResponse> {

		final GroupChatUserListPresenter presenter;
		final int position;
		final GroupMemberResp member;
		final int newRole;

		MemberRoleCallback(GroupChatUserListPresenter presenter, GroupMemberResp member, int newRole, int position){
			this.presenter = presenter;
			this.member = member;
			this.newRole = newRole;
			this.position = position;
		}


		@Override
		public boolean onSuccess(int code, int totalCount, int pageCount, SimpleResponse data, ResponseInfo response) {
			member.role = newRole;
			presenter.fragment.refreshItem(position);
			return true;
		}

		@Override
		public void onFinish() {
			presenter.fragment.dismissLoadingDialog();
		}

	}
}
