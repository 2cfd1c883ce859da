/*
 * Shows a single invite row in place of a contact list; tapping it opens a bottom dialog that
 * shares the current user's invite link to a WeChat chat or the timeline. newInstance stores the
 * user info in the arguments, and initData reads it back and wires up the row. The dialog reads
 * that field when a button is pressed.
 */
package com.mibetec.welian.activity.friend;

import android.os.Bundle;
import android.view.View;

import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dialog.BottomThreeBtnDescriptor;
import com.mibetec.entity.rowview.RowViewLeftBigHeadDescriptor;
import com.mibetec.enums.RowFormatType;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.itf.OnThreeBtnClickListener;
import com.mibetec.view.row.RowViewLeftBigHead;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtil;

/**
 * 没有微信好友时的界面
 */
public class WechatFriendsNoneFragment extends BaseFragment2{

	private RowViewLeftBigHead mInviteWechatFriendView;

	private UserInfo userInfo;
	private ThirdPartyUtil shareUtil;

	/**
	 * The literal key must match the one read in initData. Creating the fragment without this
	 * factory leaves getArguments null there.
	 */
	public static WechatFriendsNoneFragment newInstance(UserInfo userInfo){
		WechatFriendsNoneFragment wechatFriendsNoneFragment = new WechatFriendsNoneFragment();
		Bundle args = new Bundle();
		args.putSerializable("userInfo", userInfo);
		wechatFriendsNoneFragment.setArguments(args);
		return wechatFriendsNoneFragment;
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_wechat_friend_nothing;
	}

	@Override
	public void initViews(View view) {
		mInviteWechatFriendView = (RowViewLeftBigHead) view.findViewById(R.id.mInviteWechatFriendView);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		shareUtil = new ThirdPartyUtil(getActivity());
		userInfo = (UserInfo) getArguments().getSerializable("userInfo");
		// This descriptor is the same one the list fragment uses for its header, so both screens
		// show the same invite entry.
		RowViewLeftBigHeadDescriptor wechatDescriptor = new RowViewLeftBigHeadDescriptor(RowFormatType.LeftBigHead,
				R.drawable.friend_wechat_round, getString(R.string.invite_wechat_friends), 0, true, RowType.WechatFriends);
		mInviteWechatFriendView.initData(wechatDescriptor, new OnRowViewClickListener() {
			@Override
			public void onRowViewClick(RowType rowType) {
				createWechatShareDialog();
			}
		});
		mInviteWechatFriendView.notifyDataSetChanged();
	}

	/**
	 * 创建分享到微信的 Dialog
	 */
	protected void createWechatShareDialog() {
		BottomThreeBtnDescriptor descriptor = new BottomThreeBtnDescriptor(getString(R.string.wechat_friends), getString(R.string.wechat_circle));
		new CreateDialogUtil().createBottomThreeBtnDialog(getActivity(), descriptor, new OnThreeBtnClickListener() {
			@Override
			public void onThreeBtnClick(BottomThreeBtnDescriptor.ClickType clickType) {
				// ClickOne targets a WeChat chat and ClickTwo the timeline; any other click type
				// is ignored.
				switch (clickType) {
					case ClickOne:// 微信好友:
						shareUtil.inviteWeChatFriend(userInfo.getAvatar(), userInfo.getName(), userInfo.getInviteurl(), ThirdPartyUtil.ShareToOthersType.ShareToWXSceneSession);
						break;

					case ClickTwo:// 微信朋友圈：
						shareUtil.inviteWeChatFriend(userInfo.getAvatar(), userInfo.getName(), userInfo.getInviteurl(), ThirdPartyUtil.ShareToOthersType.ShareToWXSceneTimeline);
						break;
				}
			}
		});
	}
}
