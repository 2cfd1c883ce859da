/*
 * Lists the members of one circle. The newInstance overloads build the arguments in layers (circle
 * id, then purpose and status, then search flag and keyword), and the presenter reads them in
 * initData. Tapping a member opens their profile. If the current user is the first row, the admin,
 * a long press on another member asks for confirmation and then passes uid and position to the
 * presenter; deleteAtPosition removes that row from the adapter. The presenter can also retitle
 * the page, open member search or ask for confirmation of an ownership transfer.
 */
package com.mibetec.welian.activity.circles;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.circle.CircleMemberListAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.welian.MyApplication;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.iview.ui.circle.ICircleMemberListView;
import com.mibetec.entity.presenter.ui.circle.ICircleMemberListPresenter;
import com.mibetec.entity.presenter.ui.circle.impl.CircleMemberListPresenter;
import com.mibetec.entity.toptitle.TopTitleBothImgDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.view.toptitle.TopTitleBothImgView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

public class CircleMemberListFragment extends BaseFragment2 implements View.OnClickListener, ICircleMemberListView {

	public final static String EXTRA_CIRCLEID = "EXTRA_CIRCLEID";

	private SwipeRefreshLayout mRefreshListView;
	TopTitleBothImgView mTopTitle;
	private IListViewHelper<List<UserInfo>> listViewHelper;
	CircleMemberListAdapter mAdapter;

	private ICircleMemberListPresenter iPresenter;

	/**
	 * The base overload. The other overloads call it and add keys to the same Bundle.
	 */
	public static CircleMemberListFragment newInstance(int circleid) {
		Bundle args = new Bundle();
		args.putInt(EXTRA_CIRCLEID, circleid);

		CircleMemberListFragment fragment = new CircleMemberListFragment();
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * With the purpose of the list (1 view members, 2 pick the new owner) and the circle's status,
	 * which the presenter reads from the arguments.
	 */
	public static CircleMemberListFragment newInstance(int circleid, int type, int circleStatus) {
		CircleMemberListFragment fragment = newInstance(circleid);
		// getArguments returns the Bundle attached in the base overload, so these keys join the
		// circle id.
		fragment.getArguments().putInt(CircleMembersActivity.TYPE_KEY, type);
		fragment.getArguments().putInt(CircleMembersActivity.CIRCLE_STATUS_KEY, circleStatus);
		return fragment;
	}

	/** For the member search: whether the list searches and the keyword it starts with. */
	public static CircleMemberListFragment newInstance(int circleid, int type, int circleStatus, boolean isSearching, String keyword) {
		CircleMemberListFragment fragment = newInstance(circleid, type, circleStatus);
		fragment.getArguments().putBoolean("EXTRA_ISSEARCHING", isSearching);
		fragment.getArguments().putString("EXTRA_KEYWORD", keyword);
		return fragment;
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_circle_members_list;
	}

	@Override
	public void initViews(View view) {
		mTopTitle = (TopTitleBothImgView) view.findViewById(R.id.mTopTitle);
		mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
	}

	/**
	 * Kept so initTopTitle(int) can change the label later. initData creates it before the
	 * presenter exists, so it is set by the time the presenter can call initTopTitle(int).
	 */
	private TopTitleBothImgDescriptor descriptor;

	private void initTopTitle() {
		// Sets the default member-list title with no right image. The presenter may replace the
		// label through initTopTitle(int).
		descriptor = new TopTitleBothImgDescriptor("圈子成员", R.drawable.back_image, 0);

		mTopTitle.initData(descriptor, new OnTopTitleClickListener() {

			@Override
			public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
				switch (clickType) {
					case LEFT:
						getActivity().finish();
						break;
					// The right button has no action on this page.
					case RIGHT:

						break;
					default:
						break;
				}
			}
		});
		mTopTitle.notifyDataSetChanged();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initTopTitle();

		iPresenter = new CircleMemberListPresenter(this);
		iPresenter.initDataFromPage(getArguments());

		mAdapter = new CircleMemberListAdapter(getActivity());
		listViewHelper = new SwipeListViewHelper<List<UserInfo>>(mRefreshListView);
		// Passes 0 as the divider.
		listViewHelper.setDivider(0);
		listViewHelper.setRefreshPresenter(iPresenter);
		listViewHelper.setAdapter(mAdapter);

		listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
				UserInfo userInfo = (UserInfo) parent.getAdapter().getItem(position);
				if (userInfo != null) {
					// Opens the member's profile with the circle string as the source label.
					UIHelper.jumpToFriendDetails(getActivity(), userInfo.getUid(), getString(R.string.circle), false);
				}
			}
		});

		listViewHelper.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView< ? > parent, View view, int position, long id) {
				// The first item is the circle's admin; only the admin may remove other members
				UserInfo userInfoAdmin = (UserInfo) parent.getAdapter().getItem(0);
				UserInfo userInfo = (UserInfo) parent.getAdapter().getItem(position);
				// Returns false when either item is null, so the long press is not consumed.
				if (userInfoAdmin == null || userInfo == null) {
					return false;
				}
				// Nothing happens unless the current user is the admin and the pressed member is
				// someone else, such as another member at position 3.
				if (MyApplication.getInstance().getCurrentUid() == userInfoAdmin.getUid()) {
					if (userInfo.getUid() != userInfoAdmin.getUid()) {
						createDeleteMemberDialog(position, userInfo.getUid(), userInfo.getName());
					}
				}
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
		});
		listViewHelper.refresh();
	}

	@Override
	public void createDeleteMemberDialog(final int position, final int uid, String name) {
		// Only the OK button acts. uid and position are captured, so the presenter can delete the
		// user and the view can drop that row.
		YesOrNoDialogEntity mYesOrNoDialogEntity = new YesOrNoDialogEntity("确定将" + name + "移除圈子?", "", "取消", "确定");
		YesOrNoDialog mYesOrNoDialog = new YesOrNoDialog(getActivity(), mYesOrNoDialogEntity, new OnYesOrNoDialogClickListener() {

			@Override
			public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
				switch (yesOrNoType) {
					case BtnOk:
						iPresenter.deleteMember(uid, position);
						break;

					default:
						break;
				}
			}
		});

		mYesOrNoDialog.show();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void jumpToSearchPage(int circleId, int type, int circleStatus) {
		// Opens member search in searching mode with an empty starting keyword.
		CircleMembersSearchActivity.start(getActivity(), circleId, type, circleStatus, true, "");
	}

	/** The presenter names the list by its purpose: view the members or pick the new owner. */
	@Override
	public void initTopTitle(int titleRes) {
		descriptor.setCenterLabel(getString(titleRes));
		mTopTitle.notifyDataSetChanged();
	}

	@Override
	public void jumpToFriendPage(int userId) {
		UIHelper.jumpToFriendDetails(getActivity(), userId, getString(R.string.circle), false);
	}

	@Override
	public void showTransferDialog(final int userId, String name) {
		// Shows the member's name as the dialog's second line. Only OK calls transfer, with the
		// captured userId.
		YesOrNoDialogEntity entity = new YesOrNoDialogEntity(getString(R.string.circle_member_title_transfer), name, "取消", "确定");
		new YesOrNoDialog(getActivity(), entity, new OnYesOrNoDialogClickListener() {

			@Override
			public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
				if (yesOrNoType == YesOrNoType.BtnOk) {
					iPresenter.transfer(userId);
				}
			}
		}).show();
	}

	/** The list is the same in both modes; a search keyword comes with the arguments. */
	@Override
	public void showViewing() {
	}

	@Override
	public void showSearching() {
	}

	@Override
	public void refresh() {
		// Empties the rows, then reloads from the first page.
		listViewHelper.clearData();
		listViewHelper.refresh();
	}

	@Override
	public void refreshComplete(List<UserInfo> t) {
		// Results that arrive after the fragment is detached are dropped.
		if (isAdded()) {
			listViewHelper.refreshComplete(t);
		}
	}

	@Override
	public void loadMoreComplete(List<UserInfo> t) {
		if (isAdded()) {
			listViewHelper.loadMoreDataComplete(t);
		}
	}

	@Override
	public void deleteAtPosition(int position) {
		// Removes the row directly from the adapter without reloading. position is the list index
		// captured when the long press happened.
		mAdapter.remove(position);
	}

}
