/*
 * Shows a list of WeChat contacts under a header row that opens a dialog for sharing an invite
 * link to WeChat. The contacts and the current user's info come from the newInstance arguments, or
 * from the saved state after the fragment is recreated. They are appended to the inherited mDatas
 * list that backs the adapter. Each row's right-hand action depends on the contact: uid 0 gets an
 * invite request, and otherwise friendship chooses between an add button, an added label or
 * nothing. Tapping a row with a nonzero uid opens that user's detail page.
 */
package com.mibetec.welian.activity.friend;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseListFragment;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WechatFriendEntity;
import com.mibetec.entity.dialog.BottomThreeBtnDescriptor;
import com.mibetec.entity.rowview.RowViewLeftBigHeadDescriptor;
import com.mibetec.enums.RowFormatType;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.itf.OnThreeBtnClickListener;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.Toaster;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.view.row.RowViewLeftBigHead;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtil;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

/**
 * 微信好友列表界面
 */
public class WechatFriendsFragment extends BaseListFragment<WechatFriendEntity> implements AdapterView.OnItemClickListener{

	/**
	 * Set in initViews and used by initData to attach the header and adapter, so initViews must
	 * run before initData.
	 */
	private ListView mList;

	/**
	 * These Bundle keys are shared by newInstance and onSaveInstanceState, so onCreate reads
	 * either source the same way.
	 */
	public static final String USER_INFO = "userInfo";
	public static final  String WECHAT_ENTITIES = "wechatEntities";

	private UserInfo userInfo;
	private ArrayList<WechatFriendEntity> wechatEntities;
	private ThirdPartyUtil shareUtil;
	/**
	 * Padding for the row action area: 12dp converted to pixels for the device density in
	 * initData.
	 */
	private int px;

	/**
	 * Use this factory so the arguments exist; without them, userInfo stays null, and both the add
	 * dialog and the share dialog read it.
	 */
	public static WechatFriendsFragment newInstance(ArrayList<WechatFriendEntity> wechatEntities, UserInfo userInfo){
		WechatFriendsFragment wechatFriendsFragment = new WechatFriendsFragment();
		Bundle args = new Bundle();
		args.putSerializable(WECHAT_ENTITIES, wechatEntities);
		args.putSerializable(USER_INFO, userInfo);
		wechatFriendsFragment.setArguments(args);
		return wechatFriendsFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes precedence over the arguments, so a recreated fragment restores what
		// onSaveInstanceState wrote. If neither source holds the entities, mDatas stays as the
		// base class left it.
		if(savedInstanceState != null){
			if(savedInstanceState.containsKey(USER_INFO)){
				userInfo = (UserInfo) savedInstanceState.getSerializable(USER_INFO);
			}

			if(savedInstanceState.containsKey(WECHAT_ENTITIES)){
				wechatEntities = (ArrayList<WechatFriendEntity>) savedInstanceState.getSerializable(WECHAT_ENTITIES);
				mDatas.addAll(wechatEntities);
			}
		}else if(getArguments() != null){
			if(getArguments().containsKey(USER_INFO)){
				userInfo = (UserInfo) getArguments().getSerializable(USER_INFO);
			}

			if(getArguments().containsKey(WECHAT_ENTITIES)){
				wechatEntities = (ArrayList<WechatFriendEntity>) getArguments().getSerializable(WECHAT_ENTITIES);
				mDatas.addAll(wechatEntities);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes under the same keys that onCreate checks first on recreation.
		outState.putSerializable(USER_INFO, userInfo);
		outState.putSerializable(WECHAT_ENTITIES, wechatEntities);
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_wechat_search_friends;
	}

	@Override
	public void initViews(View view) {
		mList = (ListView) view.findViewById(R.id.mList);
		shareUtil = new ThirdPartyUtil(getActivity());
	}

	@Override
	public void initData() {
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set. The header also shifts every ListView position by
		// one.
		addHeaderView();
		px = SizeUtils.dip2px(getActivity(), 12);
		mAdapter = new ListAdapter(mDatas);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);
	}

	/**
	 * Builds the invite row shown above the contacts; tapping it opens the share dialog instead of
	 * going through onItemClick.
	 */
	private void addHeaderView(){
		RowViewLeftBigHead rowViewLeftBigHead = new RowViewLeftBigHead(getActivity());
		RowViewLeftBigHeadDescriptor wechatDescriptor = new RowViewLeftBigHeadDescriptor(RowFormatType.LeftBigHead,
				R.drawable.friend_wechat_round, getString(R.string.invite_wechat_friends), 0, true, RowType.WechatFriends);
		rowViewLeftBigHead.initData(wechatDescriptor, new OnRowViewClickListener() {
			@Override
			public void onRowViewClick(RowType rowType) {
				createWechatShareDialog();
			}
		});
		rowViewLeftBigHead.notifyDataSetChanged();
		mList.addHeaderView(rowViewLeftBigHead);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getAdapter returns the header-wrapping adapter, so position 0 is the header, whose item
		// is null; the null check skips it, and uid 0 contacts have no detail page to open.
		WechatFriendEntity wechatEntity = (WechatFriendEntity) parent.getAdapter().getItem(position);
		if(wechatEntity != null && wechatEntity.getUid() != 0){
			UIHelper.jumpToDataDetails(getActivity(), wechatEntity.getUid(), "返回", false);
		}
	}

	@Override
	public View setDataAtPositon(final int position, View convertView, ViewGroup viewGroup) {
		final WechatFriendEntity mContent = mDatas.get(position);
		Holder holder;
		// Rows are recycled and keep their old visibility, text, colour, background and click
		// listener, so each branch below sets again the properties it relies on.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_wechat_friend, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (holder != null) {
			ImageLoader.getInstance().displayImage(mContent.getAvatar(), holder.mItemAvatar, MyApplication.mAvatarOptions);
			// A nonzero uid gets the add or added treatment and is titled by getWlname; uid 0 is
			// titled by its WeChat name and offered an invite.
			if(mContent.getUid() != 0){
				// Friendship 0 or 2 shows a clickable add button, 1 shows a plain added label, and
				// any other value hides the whole action area. For example, the -2 written after a
				// successful add request hides it.
				switch (mContent.getFriendship()){
					case 0:
					case 2:
						holder.mRequestItemMoreAdd.setVisibility(View.VISIBLE);
						holder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
						holder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
						holder.mRequestItemFriendAddLabel.setText("添加");
						holder.mRequestItemFriendAddLabel.setTextColor(getResources().getColor(R.color.color_3474ba));
						holder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.btn_dynamic_command);
						holder.mRequestItemMoreAddLayout.setPadding(px,px,px,px);
						holder.mRequestItemMoreAddLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// position is captured so that the success callback can update
								// this row's entity.
								createAddFriendDialog(mContent.getUid(), position);
							}
						});
						break;
					case 1:
						holder.mRequestItemMoreAdd.setVisibility(View.GONE);
						holder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
						holder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
						holder.mRequestItemFriendAddLabel.setText("已添加");
						holder.mRequestItemFriendAddLabel.setTextColor(getResources().getColor(R.color.avatar_row_view));
						holder.mRequestItemMoreAddLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
						holder.mRequestItemMoreAddLayout.setPadding(px,px,px,px);
						holder.mRequestItemMoreAddLayout.setOnClickListener(null);
						break;
					default:
						holder.mRequestItemMoreAddLayout.setVisibility(View.GONE);
				}
				holder.mItemName.setText(mContent.getWlname());
			}else {
				holder.mItemName.setText(mContent.getName());
				holder.mRequestItemMoreAdd.setVisibility(View.GONE);
				holder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
				holder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
				holder.mRequestItemFriendAddLabel.setText("邀请");
				holder.mRequestItemFriendAddLabel.setTextColor(getResources().getColor(R.color.avatar_row_view));
				holder.mRequestItemMoreAddLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
				holder.mRequestItemMoreAddLayout.setPadding(px,px,px,px);
				holder.mRequestItemMoreAddLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						httpRequestInviteWechatFriend(mContent.getWxid());
					}
				});
			}
			// Every row shows this line, so it is set outside both branches.
			holder.mDescriptor.setText("微信好友：" + mContent.getName());
		}
		return convertView;
	}

	/***
	 *
	 * @param friendUid 要添加好友的UID
	 */
	protected void createAddFriendDialog(final int friendUid, final int position) {
		// Needs a non-null userInfo for company and position. On success, if the fragment is still
		// attached and the index is still in range, friendship becomes -2 and the refresh hides
		// the action area; on failure the row stays as it was.
		CreateDialogUtil.createAddFriendDialog(getActivity(), userInfo.getCompany(), userInfo.getPosition(), friendUid, new LoadDataHandler() {
			@Override
			public <T> void onSuccess(Request<T> request, Object data) {
				if(getActivity() != null && mDatas.size() > position){
					mDatas.get(position).setFriendship(-2);
					mAdapter.notifyDataSetChanged();
				}
			}
			@Override public <T> void onRequestStart(Request<T> request) {}
			@Override public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {}
			@Override public <T> void onFailure(Request<T> request, int error, String message) {}
		});
	}

	/**
	 * 请求邀请微信好友
	 */
	protected void httpRequestInviteWechatFriend(int wxid) {
		// Builds the invite request for one WeChat id. post2 receives both the request and the
		// type that onFailure later uses to pick its handling.
		final Request<Map<String, ?>> request = PersonCenterApi.inviteWechatFriend(wxid);
		HttpApi.getInstance().post2(getActivity(), PersonCenterApi.SupportedType.Invite_Wechat_Friend.type, new LoadDataHandler() {

			@Override
			public <T> void onRequestStart(Request<T> request) {
				// The progress dialog shown here is hidden in both onSuccess and onFailure.
				WeLianProgressDialog.show(getActivity(), null, "加载中...", true, true);
			}

			@Override
			public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {}

			@Override
			public <T> void onSuccess(Request<T> request, Object data) {
				WeLianProgressDialog.hide();
				// isAdded guards the toast because the response can arrive after the fragment has
				// been detached.
				if(isAdded())
					Toaster.getInstance().displayToast("请求发送成功", -1);
			}

			@Override
			public <T> void onFailure(Request<T> request, int error, String message) {
				WeLianProgressDialog.hide();
				if (request != null) {
					// Only the invite type gets a message; other types are ignored.
					switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
					case Invite_Wechat_Friend:
						{
							String display = "请求失败";
							// Codes below 2000 show the server's message and higher codes show the
							// generic text: error 1500 displays message, while 2001 displays 请求失败.
							if(error < 2000)
								display = message;
							if(isAdded())
								Toaster.getInstance().displayToast(display, -1);
						}
						break;
					}
				}
			}
		}, request, true);
	}

	/**
	 * 创建分享到微信的 Dialog
	 */
	protected void createWechatShareDialog() {
		// The descriptor carries two labels, one for each share target handled below.
		BottomThreeBtnDescriptor descriptor = new BottomThreeBtnDescriptor(getString(R.string.wechat_friends), getString(R.string.wechat_circle));
		new CreateDialogUtil().createBottomThreeBtnDialog(getActivity(), descriptor, new OnThreeBtnClickListener() {
			@Override
			public void onThreeBtnClick(BottomThreeBtnDescriptor.ClickType clickType) {
				// ClickOne shares to a WeChat chat and ClickTwo to the timeline, both built from
				// userInfo's avatar, name and invite URL. Other click types do nothing.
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

	/**
	 * Looks up the row's child views once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	private final class Holder {
		public ImageView mItemAvatar;
		public TextView mItemName;
		public TextView mDescriptor;
		public RelativeLayout mRequestItemMoreAddLayout;
		public TextView mRequestItemFriendAddLabel;
		public ImageView mRequestItemMoreAdd;

		public Holder(View v) {
			mItemAvatar = (ImageView) v.findViewById(R.id.mItemAvatar);
			mItemName = (TextView) v.findViewById(R.id.mItemName);
			mDescriptor = (TextView) v.findViewById(R.id.mDescriptor);
			mRequestItemMoreAddLayout = (RelativeLayout) v
					.findViewById(R.id.mRequestItemMoreAddLayout);
			mRequestItemFriendAddLabel = (TextView) v
					.findViewById(R.id.mRequestItemFriendAddLabel);
			mRequestItemMoreAdd = (ImageView) v.findViewById(R.id.mRequestItemMoreAdd);
		}
	}
}
