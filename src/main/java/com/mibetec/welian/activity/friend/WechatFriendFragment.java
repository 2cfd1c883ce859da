/*
 * Shows the user's WeChat friends in a list and lets them invite more friends or add friends from
 * it. initData wires everything together: it creates the presenter with this fragment as its view,
 * and the presenter then drives the screen through showList, hideList, showEmptyLayout,
 * hideEmptyLayout and updateList. Two invite rows open the same bottom dialog: a fixed one in the
 * layout and a list header built in addHeaderView. That dialog shares an invite link to a WeChat
 * chat or to the timeline through shareUtil. List-row buttons either open the add-friend dialog,
 * whose result comes back through this fragment as IYesOrNoEditAddFriendView, or ask the presenter
 * to invite by wxid.
 */
package com.mibetec.welian.activity.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mibetec.adapter.me.WechatFriendAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.welian.MyApplication;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.WechatFriendEntity;
import com.mibetec.entity.WechatShareEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.iview.dialog.IYesOrNoEditAddFriendView;
import com.mibetec.entity.iview.ui.friend.IWechatFriendView;
import com.mibetec.entity.presenter.ui.account.IWechatFriendPresenter;
import com.mibetec.entity.presenter.ui.account.impl.IWechatFriendPresenterImpl;
import com.mibetec.entity.rowview.RowViewLeftBigHeadDescriptor;
import com.mibetec.enums.RowFormatType;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnMultiBtnClickListener;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.view.row.RowViewLeftBigHead;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtil;
import com.mibetec.welian.ThirdPartyUtilNew;
import com.mibetec.welian.UIHelper;

import java.util.List;

public class WechatFriendFragment extends BaseFragment2 implements
		IYesOrNoEditAddFriendView, IWechatFriendView {
	private ListView mList;
	private WechatFriendAdapter mAdapter;
	private IWechatFriendPresenter iWechatFriendPresenter;
	/**
	 * Fixed invite row from the layout; it stays in place while the list header copy scrolls with
	 * the friends.
	 */
	private RowViewLeftBigHead mInviteWechatFriendView;
	private RelativeLayout mRLEmptyLayout;
	/**
	 * Created in initData, where its progress callbacks are routed to this fragment's own
	 * showProgress and hideProgress.
	 */
	private ThirdPartyUtilNew shareUtil;

	public static WechatFriendFragment newInstance() {
		WechatFriendFragment fragment = new WechatFriendFragment();
		return fragment;
	}

	public WechatFriendFragment() {
		super();
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_wechat_search_friends;
	}

	@Override
	public void initViews(View view) {
		mList = (ListView) view.findViewById(R.id.mList);
		mInviteWechatFriendView = (RowViewLeftBigHead) view.findViewById(R.id.mInviteWechatFriendView);
		mRLEmptyLayout = (RelativeLayout) view.findViewById(R.id.mRLEmptyLayout);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Passing this as the view lets the presenter call back into showList, hideList and the
		// empty-layout methods below.
		iWechatFriendPresenter = new IWechatFriendPresenterImpl(this);
		
		RowViewLeftBigHeadDescriptor wechatDescriptor = new RowViewLeftBigHeadDescriptor(RowFormatType.LeftBigHead, R.drawable.friend_wechat_round, getString(R.string.invite_wechat_friends), 0, true, RowType.WechatFriends);
		mInviteWechatFriendView.initData(wechatDescriptor, new OnRowViewClickListener() {
			@Override
			public void onRowViewClick(RowType rowType) {
				createWechatShareDialog();
			}
		});
		mInviteWechatFriendView.notifyDataSetChanged();
		
		shareUtil = new ThirdPartyUtilNew(getActivity());
		shareUtil.setOnProgressStateListener(new ThirdPartyUtilNew.OnProgressStateListener() {
			@Override
			public void showProgress() {
				WechatFriendFragment.this.showProgress();
			}

			@Override
			public void hideProgress() {
				WechatFriendFragment.this.hideProgress();
			}
		});

		// The header must be added before mList.setAdapter below, because ListView on older
		// Android versions throws IllegalStateException for addHeaderView after setAdapter.
		addHeaderView();
		
		mAdapter = new WechatFriendAdapter(getActivity());
		mAdapter.setOnBtnClickListener(new WechatFriendAdapter.OnBtnClickListener() {
			@Override
			public void onAddFriendBtnClick(int friendUid, int positon) {
				// The logged-in account's company and position travel with the friend uid and row
				// position, so the dialog can report back which row it acted on.
				CreateDialogUtil.createAddFriendDialog(getActivity(),
						MyApplication.getInstance().getAccountUserInfo().getCompany(),
						MyApplication.getInstance().getAccountUserInfo().getPosition(),
						friendUid,
						positon, WechatFriendFragment.this);
			}

			@Override
			public void onInviteBtnClick(int wxid) {
				iWechatFriendPresenter.inviteWechatFriend(wxid);
			}
		});
		mList.setAdapter(mAdapter);

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// parent.getAdapter() is the header-wrapping adapter, so position counts the
					// header row; the header was added without a data object, so getItem returns
					// null there and the check below ignores taps on it.
					WechatFriendEntity wechatEntity = (WechatFriendEntity) parent.getAdapter().getItem(position);
					// Entries whose uid is 0 open no detail page either.
					if (wechatEntity == null || wechatEntity.getUid() == 0)
						return;
					
					UIHelper.jumpToDataDetails(getActivity(), wechatEntity.getUid(), "返回", false);
				}
			});

	}
	
	/**
	 * Builds a second invite row with the same descriptor and click action as
	 * mInviteWechatFriendView, attached as a list header.
	 */
	private void addHeaderView() {
		RowViewLeftBigHead rowViewLeftBigHead = new RowViewLeftBigHead(getActivity());
		RowViewLeftBigHeadDescriptor wechatDescriptor = new RowViewLeftBigHeadDescriptor(RowFormatType.LeftBigHead, R.drawable.friend_wechat_round, getString(R.string.invite_wechat_friends), 0, true, RowType.WechatFriends);
		rowViewLeftBigHead.initData(wechatDescriptor, new OnRowViewClickListener() {
			@Override
			public void onRowViewClick(RowType rowType) {
				createWechatShareDialog();
			}
		});
		rowViewLeftBigHead.notifyDataSetChanged();
		
		mList.addHeaderView(rowViewLeftBigHead);
	}
	
	/**
	 * The two dialog buttons produce identical share entities except for the share type: ClickOne
	 * targets a WeChat chat session and ClickTwo the timeline. Any other click type does nothing.
	 */
	protected void createWechatShareDialog() {
		BottomMultiBtnDescriptor descriptor = new BottomMultiBtnDescriptor(getString(R.string.wechat_friends), getString(R.string.wechat_circle));
		CreateDialogUtil createDialogUtil = new CreateDialogUtil();
		createDialogUtil.createBottomThreeBtnDialog(
				getActivity(),
				descriptor,
				new OnMultiBtnClickListener() {
					@Override
					public void onThreeBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
						switch (clickType) {
						case ClickOne:
							// The title is the account name followed by fixed invite text. The URL
							// is the account's invite URL, and the avatar is the icon, with
							// R.drawable.icon as the fallback.
							WechatShareEntity wechatShareEntity = new WechatShareEntity.Builder()
									.shareTitle(MyApplication.getInstance().getAccountUserInfo().getName()+"邀请您一起来玩微链")
									.shareUrl(MyApplication.getInstance().getAccountUserInfo().getInviteurl())
									.shareToOthersType(ThirdPartyUtil.ShareToOthersType.ShareToWXSceneSession)
									.shareIcon(MyApplication.getInstance().getAccountUserInfo().getAvatar())
									.defaultIconResId(R.drawable.icon)
									.shareDescription("我正在玩微链,认识了不少投资和创业的朋友，嘿，你也来吧!")
		                            .build();
							shareUtil.shareToWechat(wechatShareEntity);
							break;
						case ClickTwo:
							WechatShareEntity wechatShareEntity1 = new WechatShareEntity.Builder()
									.shareTitle(MyApplication.getInstance().getAccountUserInfo().getName()+"邀请您一起来玩微链")
									.shareUrl(MyApplication.getInstance().getAccountUserInfo().getInviteurl())
									.shareToOthersType(ThirdPartyUtil.ShareToOthersType.ShareToWXSceneTimeline)
									.shareIcon(MyApplication.getInstance().getAccountUserInfo().getAvatar())
									.defaultIconResId(R.drawable.icon)
									.shareDescription("我正在玩微链,认识了不少投资和创业的朋友，嘿，你也来吧!")
		                            .build();
							shareUtil.shareToWechat(wechatShareEntity1);
							break;
						default:
							break;
						}

					}
				});
		
	}

	@Override
	public void updateList(int position) {
		// Bounds guard: with 3 items, position 3 or higher is ignored. Position indexes mAdapter
		// directly, with no header offset. The item's friendship is set to -2 and the list is
		// redrawn.
		if (mAdapter.getCount() > position) {
			((WechatFriendEntity) mAdapter.getItem(position)).setFriendship(-2);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showList(List<WechatFriendEntity> wechatFriendEntities) {
		// The list is made visible before the new entries reach the adapter, so a previous
		// hideList is undone.
		mList.setVisibility(View.VISIBLE);
		mAdapter.setData(wechatFriendEntities, true);
	}

	@Override
	public void hideList() {
		mList.setVisibility(View.GONE);
	}

	@Override
	public void showEmptyLayout() {
		mRLEmptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideEmptyLayout() {
		mRLEmptyLayout.setVisibility(View.GONE);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each visible period of this page is reported as one
		// start and end.
		CalculateManager.onPageStart(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		CalculateManager.onPageEnd(this);
	}

}
