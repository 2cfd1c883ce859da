/*
 * Lets the user pick the members of an existing project from their locally stored friends, and
 * saves that choice to the server. initializeViews builds the list, the side letter index and a
 * header row for the signed-in user. initializeData loads friends sorted by first letter and then
 * asks the server for the project's current members. The chosen uids live in friendChoosedMap,
 * which is shared by the header, every row, the server callbacks and the submit step. Submitting
 * posts those uids, and on success the activity closes with RESULT_OK and the member count.
 */
package com.mibetec.welian.activity.discovery.project;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mibetec.base.BaseRefreshListFragmentActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.FriendController;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.enums.TopViewType;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.Toaster;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.ui.view.SideBar;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改项目资料第二步
 */
public class ReviseProjectStepTwoActivity extends BaseRefreshListFragmentActivity<FriendEntity> implements SectionIndexer, LoadDataHandler {

	/**
	 * Declared but not read anywhere in this class.
	 */
	public static final int JUMP_TO_THREE = 3;
	/**
	 * 项目主键ID
	 */
	public static final String PID = "pid";

	/**
	 * 返回的项目参与人的数量
	 */
	public static final String PROJECT_MEMBER_COUNT = "projectMemberCount";

	/**
	 * Project id from the launching intent. It is sent with both the member query and the save
	 * request.
	 */
	private int pid;

	/**
	 * Selection state of the signed-in user's header row, kept apart from the FriendEntity flags
	 * used for the friend rows.
	 */
	private boolean isMyselfChoosed = false;

	private TextView mLetterDialog;
	private SideBar mSideBar;

	/**
	 * Works as a set of chosen uids, with each key mapped to itself. Putting the same uid twice is
	 * harmless, and a uid returned by the server stays here even if it is not in the friend list,
	 * so it still gets submitted.
	 */
	private Map<Integer, Integer> friendChoosedMap = new HashMap<Integer, Integer>();

	/**
	 * Holder for the header row only. The server callbacks use it to repaint the user's own choice
	 * marker, so addHeaderView must have run before a member response arrives.
	 */
	private ViewHolder viewHolder;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_create_project_step_two);
	}

	@Override
	protected void initializeViews() {
		super.initializeViews();

		mRefreshListView = (PullToRefreshListView) findViewById(R.id.mRefreshListView);
		mLetterDialog = (TextView) findViewById(R.id.mLetterDialog);
		mSideBar = (SideBar) findViewById(R.id.mSideBar);
		// Links the side bar to the overlay that shows the letter being touched.
		mSideBar.setTextView(mLetterDialog);

		initSideBar();

		addHeaderView();
	}

	private void addHeaderView() {
		// Inflates the header with the step-two title layout and hides its step image. The same
		// ViewHolder type is reused with needInitSortLetter false, so mSortLetter stays null for
		// the header.
		View convertView = LayoutInflater.from(this).inflate(R.layout.include_create_project_step_two_title, null);
		ImageView mStepTwoImg = (ImageView) convertView.findViewById(R.id.mStepTwoImg);
		mStepTwoImg.setVisibility(View.GONE);

		viewHolder = new ViewHolder(convertView, false);
		viewHolder.mRequestItemName.setText(selfUserInfo.getName());
		viewHolder.mRequestItemPositionAndUnit.setText(selfUserInfo.getPosition() + "  " + selfUserInfo.getCompany());
		ImageLoader.getInstance().displayImage(selfUserInfo.getAvatar(), viewHolder.mRequestItemAvatar,
				MyApplication.mAvatarOptions);
		if (selfUserInfo.getInvestorauth() == 1) {
			viewHolder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mRequestItemInvestorAuth.setVisibility(View.GONE);
		}
		// Seeds the map if the header is built while the user is already marked as chosen.
		if (isMyselfChoosed) {
			friendChoosedMap.put(selfUserInfo.getUid(), selfUserInfo.getUid());
		}
		// Tapping the header flips isMyselfChoosed, swaps the marker image and adds or removes the
		// user's own uid in the map.
		viewHolder.mRequestItemChooseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isMyselfChoosed) {
					viewHolder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_to_select);
					isMyselfChoosed = false;
					if (friendChoosedMap.containsKey(selfUserInfo.getUid())) {
						friendChoosedMap.remove(selfUserInfo.getUid());
					}
				} else {
					viewHolder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_selected);
					isMyselfChoosed = true;
					friendChoosedMap.put(selfUserInfo.getUid(), selfUserInfo.getUid());
				}
			}
		});

		// Added as a ListView header, so ListView positions are shifted ahead of the mDatas
		// indexes.
		mRefreshListView.getRefreshableView().addHeaderView(convertView);
	}

	private void initSideBar() {
		// 设置右侧触摸监听
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = getPositionForSection(s.charAt(0));
				if (position != -1) {
					((ListView) mRefreshListView.getRefreshableView()).setSelection(position + 2);
				}

			}
		});

	}

	@Override
	public BaseRefreshPageOptionEntity initPageOption() {
		// Pull-to-refresh is disabled and a TopTitleView bar is requested. The list is filled
		// once, from the local store and then the server.
		BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.DISABLED,
				true, null, TopViewType.TopTitleView);
		return optionEntity;
	}

	@Override
	public List<FriendEntity> getCacheList(String tmpList) {
		// No cached list is offered; the data always comes from FriendController.
		return null;
	}

	@Override
	protected void initializeData() {
		super.initializeData();

		// Requires an intent carrying the PID extra, because the extras bundle is dereferenced
		// directly.
		pid = getIntent().getExtras().getInt(PID);

		// Friends come from the local store already sorted by first letter. getPositionForSection
		// relies on that order to find where each section begins.
		mDatas.addAll(FriendController.queryAllWithFirstLetter(selfUserInfo.getUid()));
		mAdapter.notifyDataSetChanged();
		MyApplication.setFriendEntities(mDatas);

		// Runs after the local list is in place, so the response can mark matching friends as
		// chosen.
		httpRequestMemberList();
	}

	/**
	 * Row taps are ignored; selection happens only through the choose layout inside each row.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public View setDataAtPositon(int position, View convertView, ViewGroup viewGroup) {

		final FriendEntity mContent = mDatas.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_friends_choose, null);
			holder = new ViewHolder(convertView, true);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Shows the letter caption only on the first row of its section. For example, in rows
		// B,B,C the caption appears at indexes 0 and 2 and is hidden at 1.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.mSortLetter.setVisibility(View.VISIBLE);
			holder.mSortLetter.setText(mContent.getSortLetter());
		} else {
			holder.mSortLetter.setVisibility(View.GONE);
		}
		holder.mRequestItemName.setText(mContent.getName());
		holder.mRequestItemPositionAndUnit.setText(mContent.getPosition() + "  " + mContent.getCompany());
		ImageLoader.getInstance().displayImage(mContent.getAvatar(), holder.mRequestItemAvatar,
				MyApplication.mAvatarOptions);
		if (mContent.getInvestorauth() == 1) {
			holder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
		} else {
			holder.mRequestItemInvestorAuth.setVisibility(View.GONE);
		}
		if (mContent.isChoosed()) {
			holder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_selected);
		} else {
			holder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_to_select);
		}

		// The listener is bound again on every bind, so a recycled view toggles the entity now
		// shown rather than the one it first displayed.
		holder.mRequestItemChooseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mContent.isChoosed()) {
					holder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_to_select);
					mContent.setChoosed(false);
					if (friendChoosedMap.containsKey(mContent.getUid())) {
						friendChoosedMap.remove(mContent.getUid());
					}
				} else {
					holder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_selected);
					mContent.setChoosed(true);
					friendChoosedMap.put(mContent.getUid(), mContent.getUid());
				}
			}
		});

		return convertView;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public int getSectionForPosition(int position) {
		// Uses the character code of the first sort letter as the section number. For example, "B"
		// gives 66.
		return mDatas.get(position).getSortLetter().charAt(0);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public int getPositionForSection(int section) {
		// Scans linearly and compares the upper-cased first letter with the section code. It
		// returns -1 when no row matches, and callers must check for that.
		int count = mDatas.size();
		for (int i = 0; i < count; i++) {
			String sortStr = mDatas.get(i).getSortLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section array is provided; the side bar calls getPositionForSection directly instead.
		return null;
	}

	@Override
	public void initTopTitle() {
		// The left button goes back without setting a result. The right button submits, but an
		// empty selection first opens the reminder dialog.
		TopTitleDescriptor topDescriptor = new TopTitleDescriptor("返回", "选择成员", "提交", true, true, false);
		((TopTitleView) mTopTitle).initData(topDescriptor, new OnTopTitleClickListener() {
			@Override
			public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
				switch (clickType) {
				case LEFT:
					ReviseProjectStepTwoActivity.this.finish();
					break;
				case RIGHT: {
					List<UserInfo> baseInfos = getAllChoosedMembers();
					if (baseInfos.size() == 0) {
						// 没有设置项目参与成员
						createRemindSettingMembersDialog();
					} else {
						httpRequestAddTeamMembers(baseInfos);
					}
					break;
				}
				default:
					break;
				}
			}
		});
		((TopTitleView) mTopTitle).notifyDataSetChanged();
	}

	/**
	 * 请求保存项目参与成员
	 * 
	 * @param baseInfos
	 *            项目参与人
	 */
	protected void httpRequestAddTeamMembers(List<UserInfo> baseInfos) {
		// When offline, the user sees a toast and no request is sent.
		if (!NetConnectUtil.isConnectingToInternet(this)) {
			Toaster.getInstance().displayToast("无网络连接，请检查网络配置", -1);
			return;
		}

		Request<JsonElement> request = DiscoveryApi.ProjectModel.addProjectMembers(pid, baseInfos);
		// This activity is the LoadDataHandler, so the outcome arrives in onSuccess or onFailure
		// under the PROJECT_ADD_MEMBERS type.
		HttpApi.getInstance().post2(this, "/project/savemembers", this, request, true);
	}

	/**
	 * 请求获取当前项目的参与人
	 */
	private void httpRequestMemberList() {
		if (!NetConnectUtil.isConnectingToInternet(this)) {
			Toaster.getInstance().displayToast("无网络连接，请检查网络配置", -1);
			return;
		}

		Request<UserInfo> request = DiscoveryApi.ProjectModel.getProjectMembersByProjectId(pid);
		// The reply is handled in onSuccess under PROJECT_GET_MEMBERS, which receives a list of
		// UserInfo.
		HttpApi.getInstance().post2(this, "/project/members", this, request, true);
	}

	/**
	 * Parses a raw JSON member list and merges it the same way as the PROJECT_GET_MEMBERS
	 * callback. onRefreshComplete runs at the end even when parsing throws or the state is not 0.
	 */
	protected void parserData(String result) {
		try {
			BaseHttpResultEntity<List<FriendEntity>> resultEntity = JsonParser.deserializeByJson(result,
					new TypeToken<BaseHttpResultEntity<List<FriendEntity>>>() {
					}.getType());
			if (resultEntity != null) {
				switch (resultEntity.getState()) {
				case 0:
					List<FriendEntity> requestEntities = resultEntity.getData();
					// Only adds uids and sets flags. Friends picked locally before the reply stay
					// chosen, and no flag is ever cleared here.
					if (requestEntities != null && requestEntities.size() != 0) {
						int count = requestEntities.size();
						for (int i = 0; i < count; i++) {
							FriendEntity friendEntity = requestEntities.get(i);
							friendChoosedMap.put(friendEntity.getUid(), friendEntity.getUid());
						}
						count = mDatas.size();
						for (int i = 0; i < count; i++) {
							FriendEntity friendEntity = mDatas.get(i);
							if (friendChoosedMap.containsKey(friendEntity.getUid())) {
								friendEntity.setChoosed(true);
							}
						}

						if (friendChoosedMap.containsKey(selfUserInfo.getUid())) {
							isMyselfChoosed = true;
							viewHolder.mRequestItemChooseState
									.setImageResource(R.drawable.investor_attestation_selected);
						} else {
							isMyselfChoosed = false;
							viewHolder.mRequestItemChooseState
									.setImageResource(R.drawable.investor_attestation_to_select);
						}

					}
					mAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		} catch (AppException e) {
			e.printStackTrace();
		}

		mRefreshListView.onRefreshComplete();
	}

	/**
	 * Parses a raw save response. State 0 returns the chosen count and closes the activity; any
	 * other state shows a failure toast. A null result or a parse error does nothing visible.
	 */
	protected void parserSaveMemberData(String result) {
		try {
			BaseHttpResultEntity resultEntity = JsonParser.deserializeByJson(result, BaseHttpResultEntity.class);
			if (resultEntity != null) {
				switch (resultEntity.getState()) {
				case 0:
					Intent intent = new Intent();
					intent.putExtra(PROJECT_MEMBER_COUNT, getAllChoosedMembers().size());
					setResult(RESULT_OK, intent);
					finish();
					break;
				default:
					Toaster.getInstance().displayToast("对不起，设置失败", -1);
					break;
				}
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取所有选择的用户
	 * 
	 * @return 项目参与人
	 */
	private List<UserInfo> getAllChoosedMembers() {
		// Builds one UserInfo per chosen uid. The order follows HashMap iteration, so it is
		// not the on-screen order, and an empty map gives an empty list.
		List<UserInfo> baseInfos = new ArrayList<UserInfo>();
		for (Map.Entry<Integer, Integer> entry : friendChoosedMap.entrySet()) {
			UserInfo baseInfo = new UserInfo();
			baseInfo.setUid(entry.getValue());
			baseInfos.add(baseInfo);
		}
		return baseInfos;
	}

	/**
	 * Looks up the row's child views once per inflated view, so binding a row does not search the
	 * view tree again.
	 */
	class ViewHolder {
		/**
		 * 用户名
		 */
		private TextView mRequestItemName;
		/**
		 * 职位和公司
		 */
		private TextView mRequestItemPositionAndUnit;
		/**
		 * 头像
		 */
		private ImageView mRequestItemAvatar;
		/**
		 * 是否选中
		 */
		private ImageView mRequestItemChooseState;
		/**
		 * 是否是投资人
		 */
		private ImageView mRequestItemInvestorAuth;
		/**
		 * 排序用的首字母
		 */
		private TextView mSortLetter;
		
		private RelativeLayout mRequestItemChooseLayout;

		public ViewHolder(View view, boolean needInitSortLetter) {
			mRequestItemName = (TextView) view.findViewById(R.id.mRequestItemName);
			mRequestItemPositionAndUnit = (TextView) view.findViewById(R.id.mRequestItemPositionAndUnit);
			mRequestItemAvatar = (ImageView) view.findViewById(R.id.mRequestItemAvatar);
			mRequestItemChooseState = (ImageView) view.findViewById(R.id.mRequestItemChooseState);
			mRequestItemInvestorAuth = (ImageView) view.findViewById(R.id.mRequestItemInvestorAuth);
			// Only list rows have a sort letter; the header layout passes false and leaves this
			// field null.
			if (needInitSortLetter) {
				mSortLetter = (TextView) view.findViewById(R.id.mSortLetter);
			}
			mRequestItemChooseLayout = (RelativeLayout) view.findViewById(R.id.mRequestItemChooseLayout);
		}
	}


	/**
	 * 在没有设置项目参与成员时，提醒用户是否要设置还是直接提交
	 */
	protected void createRemindSettingMembersDialog() {
		// Warns that no team members are set and lets the user either give up on setting them or
		// go back and choose.
		YesOrNoDialogEntity yesOrNoDialogEntity = new YesOrNoDialogEntity("没有设置团队成员",
				"设置团队成员后，投资人可直接对接团队成员", "放弃设置", "去设置");
		new YesOrNoDialog(this, yesOrNoDialogEntity, new OnYesOrNoDialogClickListener() {
			@Override
			public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
				switch (yesOrNoType) {
				// On BtnCancel it still submits whatever is selected at that moment, which the
				// server stores as the member list. Any other choice only dismisses the dialog.
				case BtnCancel:
					List<UserInfo> baseInfos = getAllChoosedMembers();
					httpRequestAddTeamMembers(baseInfos);
					break;
				default:
					break;
				}
			}
		});
	}


	@Override
	public <T> void onRequestStart(Request<T> request) {
		if (request != null) {
			// Both request types show the same progress dialog; the success and failure callbacks
			// hide it.
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case PROJECT_ADD_MEMBERS:
				WeLianProgressDialog.show(this);
				break;
			case PROJECT_GET_MEMBERS:
				WeLianProgressDialog.show(this);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object data) {
		if (request != null) {
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case PROJECT_ADD_MEMBERS:
				WeLianProgressDialog.hide();

				Intent intent = new Intent();
				// The returned count is computed from the map at the moment of success. It
				// includes the user's own uid when chosen, and any server-returned uids missing
				// from the friend list.
				intent.putExtra(PROJECT_MEMBER_COUNT, getAllChoosedMembers().size());
				setResult(RESULT_OK, intent);

				finish();
				break;
			case PROJECT_GET_MEMBERS:
				WeLianProgressDialog.hide();

				// Unchecked cast; the member request's result type is expected to be a list of
				// UserInfo.
				List<UserInfo> requestEntities = (List<UserInfo>) data;
				if (requestEntities != null && requestEntities.size() != 0) {
					int count = requestEntities.size();
					for (int i = 0; i < count; i++) {
						UserInfo userInfo = requestEntities.get(i);
						friendChoosedMap.put(userInfo.getUid(), userInfo.getUid());
					}
					count = mDatas.size();
					for (int i = 0; i < count; i++) {
						FriendEntity friendEntity = mDatas.get(i);
						if (friendChoosedMap.containsKey(friendEntity.getUid())) {
							friendEntity.setChoosed(true);
						}
					}

					// Repaints the header marker directly, because the header is not redrawn by
					// notifyDataSetChanged.
					if (friendChoosedMap.containsKey(selfUserInfo.getUid())) {
						isMyselfChoosed = true;
						viewHolder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_selected);
					} else {
						isMyselfChoosed = false;
						viewHolder.mRequestItemChooseState
								.setImageResource(R.drawable.investor_attestation_to_select);
					}

				}
				mAdapter.notifyDataSetChanged();
				mRefreshListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public <T> void onFailure(Request<T> request, int error, String message) {
		if (request != null) {
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case PROJECT_ADD_MEMBERS:
				WeLianProgressDialog.hide();
				// A failed save keeps the activity open with the current selection, so the user
				// can submit again.
				Toaster.getInstance().displayToast("对不起，设置失败", -1);
				break;
			case PROJECT_GET_MEMBERS:
				WeLianProgressDialog.hide();
				// A failed member load still ends the refresh and leaves the locally loaded list
				// with no preset choices.
				mRefreshListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
	}
}
