/*
 * Lets the current user choose project members from their friend list, plus a header row for
 * themselves, then saves that choice for the project id passed in the launching intent. Friends
 * are loaded from FriendController into mDatas and drawn in letter sections, and touching a letter
 * on the SideBar scrolls to the first row for that letter. Every selection toggle, in the header
 * or in a friend row, updates friendChoosedMap, which uses the uid as both key and value. The
 * title's right button turns that map into a request to "/project/savemembers". A successful save,
 * or declining to set members in the reminder dialog, opens step three, and a
 * "com.mibetec.close.createproject" broadcast closes this screen.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.entity.UserInfo;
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
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.google.gson.JsonElement;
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
 * 
 * @Description 选择项目成员
 */
public class CreateProjectStepTwoActivity extends BaseRefreshListFragmentActivity<FriendEntity> implements SectionIndexer, LoadDataHandler{
	/**
	 * Side index whose letter touches initSideBar turns into list scroll positions.
	 */
	private SideBar mSideBar;
	/**
	 * Passed to mSideBar through setTextView in initializeViews.
	 */
	private TextView mLetterDialog;
	
	/**
	 * Registered in initializeData and unregistered in onDestroy; on any broadcast it receives, it
	 * finishes this activity.
	 */
	private CloseReceiver closeReceiver;
	
	/**
	 * Project id read from the PID extra; it is sent with the member list and passed on to step
	 * three.
	 */
	private int pid;
	
	/**
	 * Request code passed to UIHelper.jumpToCreateProjectStepThree on every route to step three.
	 */
	public static final int JUMP_TO_THREE = 3;
	
	public static final String PID = "pid";
	
	/**
	 * Selection state of the header row for the current user; it starts true, so the header is
	 * drawn selected and the user's uid goes into friendChoosedMap in initializeState.
	 */
	private boolean isMyselfChoosed = true;
	
	//已选择的对象
	private Map<Integer, Integer> friendChoosedMap = new HashMap<Integer, Integer>();
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_create_project_step_two);
	}

	@Override
	protected void initializeViews() {
		super.initializeViews();
		// addHeaderView uses this list view directly, so it must be called after this assignment.
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.mRefreshListView);
		mLetterDialog = (TextView) findViewById(R.id.mLetterDialog);
		mSideBar = (SideBar) findViewById(R.id.mSideBar);
		mSideBar.setTextView(mLetterDialog);
		initSideBar();
		addHeaderView();
	}
	
	@Override
	protected void initializeState(Bundle savedInstanceState) {
		super.initializeState(savedInstanceState);
		if(isMyselfChoosed){
			// The current user is pre-selected whenever the activity is created, matching the
			// header row, which is always drawn as selected.
			friendChoosedMap.put(selfUserInfo.getUid(), selfUserInfo.getUid());
		}
	}
	
	/**
	 * Builds the header row for the current user from selfUserInfo; it has no sort letter, so its
	 * ViewHolder skips mSortLetter, and a click toggles isMyselfChoosed and the user's uid in
	 * friendChoosedMap in step with the icon.
	 */
	private void addHeaderView(){
		View convertView = LayoutInflater.from(this).inflate(R.layout.include_create_project_step_two_title, null);
		final ViewHolder viewHolder = new ViewHolder(convertView, false);
		viewHolder.mRequestItemName.setText(selfUserInfo.getName());
		viewHolder.mRequestItemPositionAndUnit.setText(selfUserInfo.getPosition() + "  " + selfUserInfo.getCompany());
		ImageLoader.getInstance().displayImage(selfUserInfo.getAvatar(),
				viewHolder.mRequestItemAvatar, MyApplication.mAvatarOptions);
		// Drawn selected to match the initial isMyselfChoosed value of true.
		viewHolder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_selected);
		if(selfUserInfo.getInvestorauth() == 1){
			viewHolder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
		}
		else{
			viewHolder.mRequestItemInvestorAuth.setVisibility(View.GONE);
		}
		viewHolder.mRequestItemChooseLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isMyselfChoosed){
					viewHolder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_to_select);
					isMyselfChoosed = false;
					if(friendChoosedMap.containsKey(selfUserInfo.getUid())){
						friendChoosedMap.remove(selfUserInfo.getUid());
					}
				}
				else{
					viewHolder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_selected);
					isMyselfChoosed = true;
					friendChoosedMap.put(selfUserInfo.getUid(), selfUserInfo.getUid());
				}
			}
		});
		
		// Added as a list header, so list positions no longer equal mDatas indexes.
		mRefreshListView.getRefreshableView().addHeaderView(convertView);
	}
	
	private void initSideBar(){
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Sends the letter's char code as the section; for example, touching "C" passes
				// 67, which is matched against upper-cased sort letters.
				int position = getPositionForSection(s.charAt(0));
				// -1 means no friend's sort letter starts with that letter, and the list stays
				// put; otherwise the +2 maps the mDatas index past the rows ahead of the data, so
				// the first "B" friend at index 4 is selected at list position 6.
				if (position != -1) {
					((ListView) mRefreshListView.getRefreshableView()).setSelection(position + 2);
				}
			}
		});
	}
	
	
	@Override
	public BaseRefreshPageOptionEntity initPageOption() {
		// Pull-to-refresh is disabled; the whole list comes from the local query in
		// initializeData.
		BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.DISABLED, 
				true, null, TopViewType.TopTitleView);
		return optionEntity;
	}

	@Override
	public List<FriendEntity> getCacheList(String tmpList) {
		// No cached list is read; the rows come from FriendController in initializeData.
		return null;
	}
	
	@Override
	protected void initializeData() {
		super.initializeData();
		closeReceiver = new CloseReceiver();
		IntentFilter intentFilter = new IntentFilter("com.mibetec.close.createproject");
		registerReceiver(closeReceiver, intentFilter);
		
		// getExtras() must be non-null here, because the int is read without a check; a missing
		// PID key gives 0.
		pid = getIntent().getExtras().getInt(PID);
		// Letter headers appear only on the first row of each letter, so the rows for one letter
		// need to sit next to each other in this list.
		mDatas.addAll(FriendController.queryAllWithFirstLetter(selfUserInfo.getUid()));
		mAdapter.notifyDataSetChanged();
		
		MyApplication.setFriendEntities(mDatas);
	}

	/**
	 * Row clicks do nothing; selection changes only through each row's choose layout.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public View setDataAtPositon(int position, View convertView, ViewGroup viewGroup) {
		// Views are recycled, so every view below is reset from this entity on each bind.
		final FriendEntity mContent = mDatas.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_friends_choose,
					null);
			viewHolder = new ViewHolder(convertView, true);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// With sort letters A, A, B, the rows at 0 and 2 show their letter and row 1 hides it.
			viewHolder.mSortLetter.setVisibility(View.VISIBLE);
			viewHolder.mSortLetter.setText(mContent.getSortLetter());
		} else {
			viewHolder.mSortLetter.setVisibility(View.GONE);
		}

		viewHolder.mRequestItemName.setText(mContent.getName());
		viewHolder.mRequestItemPositionAndUnit.setText(mContent.getPosition()
				+ "  " + mContent.getCompany());
		ImageLoader.getInstance().displayImage(mContent.getAvatar(),
				viewHolder.mRequestItemAvatar, MyApplication.mAvatarOptions);

		if (mContent.getInvestorauth() == 1) {
			viewHolder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mRequestItemInvestorAuth.setVisibility(View.GONE);
		}
		
		// The icon comes from the entity's own choosed flag, so a recycled view shows the state of
		// the row it now holds.
		if(mContent.isChoosed()){
			viewHolder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_selected);
		}
		else{
			viewHolder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_to_select);
		}
		
		final ViewHolder holder = viewHolder;
		// The listener is replaced on every bind so that it acts on the entity now shown, not one
		// the recycled view held earlier; it keeps the entity flag, the icon and friendChoosedMap
		// in step.
		viewHolder.mRequestItemChooseLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mContent.isChoosed()){
					holder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_to_select);
					mContent.setChoosed(false);
					if(friendChoosedMap.containsKey(mContent.getUid())){
						friendChoosedMap.remove(mContent.getUid());
					}
				}
				else{
					holder.mRequestItemChooseState.setImageResource(R.drawable.investor_attestation_selected);
					mContent.setChoosed(true);
					friendChoosedMap.put(mContent.getUid(), mContent.getUid());
				}
			}
		});
		
		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the sort letter's first character, so "A" gives 65; an empty
		// sort letter throws StringIndexOutOfBoundsException.
		return mDatas.get(position).getSortLetter().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan that returns the first index whose upper-cased first character equals
		// section, or -1 when none does.
		for (int i = 0, count = mDatas.size(); i < count; i++) {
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
		return null;
	}
	

	/**
	 * 加载Title提示数据
	 */
	@Override
	public void initTopTitle(){
		TopTitleDescriptor topDescriptor = new TopTitleDescriptor("返回", "选择成员", "下一步", true, true, false);
		((TopTitleView)mTopTitle).initData(topDescriptor, new OnTopTitleClickListener() {
			
			@Override
			public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
				switch (clickType) {
				case LEFT:
					finish();
					break;
				case RIGHT:
					//获取选择的相关人员
					List<UserInfo> baseInfos = getAllChoosedMembers();
					// An empty selection, which includes the user having unselected themselves
					// with no friends chosen, opens the reminder dialog instead of sending a
					// request.
					if(baseInfos.size() == 0){
						createRemindSettingMembersDialog();
					}
					else{
						httpRequestAddTeamMembers(baseInfos);
					}
					break;}
			}
		});
		((TopTitleView)mTopTitle).notifyDataSetChanged();
	}

	/**
	 * 请求添加项目成员
	 * @param baseInfos
	 */
	protected void httpRequestAddTeamMembers(List<UserInfo> baseInfos) {
		// Without a connection, only a toast is shown and no request is sent; the selection is
		// kept.
		if (!NetConnectUtil.isConnectingToInternet(this)) {
			Toaster.getInstance().displayToast("无网络连接，请检查网络配置", -1);
		}
		else{
			Request<JsonElement> request = DiscoveryApi.ProjectModel.addProjectMembers(pid, baseInfos);
			// The reply comes back through this activity's LoadDataHandler callbacks, which handle
			// the PROJECT_ADD_MEMBERS type.
			HttpApi.getInstance().post2(this, "/project/savemembers", this, request, true);
		}
	}
	
	/**
	 * State 0 opens step three and any other state shows the failure toast; a null entity does
	 * nothing, and a parse AppException is only printed.
	 */
	protected void parserData(String result) {
		try {
			BaseHttpResultEntity resultEntity = JsonParser.deserializeByJson(result, BaseHttpResultEntity.class);
			if (resultEntity != null) {
				switch (resultEntity.getState()) {
				case 0:
					UIHelper.jumpToCreateProjectStepThree(this, pid, JUMP_TO_THREE);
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
	 * 获取所有已选择的人员信息
	 * @return
	 */
	private List<UserInfo> getAllChoosedMembers(){
		// Builds one UserInfo per map entry with only the uid set; HashMap iteration order means
		// the members do not follow list order.
		List<UserInfo> baseInfos = new ArrayList<UserInfo>();
		for(Map.Entry<Integer, Integer> entry : friendChoosedMap.entrySet()){
			UserInfo baseInfo = new UserInfo();
			baseInfo.setUid(entry.getValue());
			baseInfos.add(baseInfo);
		}
		return baseInfos;
	}
	
	protected void createRemindSettingMembersDialog(){
		YesOrNoDialogEntity yesOrNoDialogEntity = new YesOrNoDialogEntity("没有设置团队成员", "设置团队成员后，投资人可直接对接团队成员", "放弃设置", "去设置");
		new YesOrNoDialog(this, yesOrNoDialogEntity, new OnYesOrNoDialogClickListener() {
			
			@Override
			public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
				// BtnCancel skips member setup and still opens step three; any other result keeps
				// this screen open for choosing.
				switch (yesOrNoType) {
				case BtnCancel:
					UIHelper.jumpToCreateProjectStepThree(CreateProjectStepTwoActivity.this, pid, JUMP_TO_THREE);
					break;
				default:
					break;}
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// closeReceiver is set only in initializeData, so this check covers a destroy that happens
		// before that method ran.
		if(closeReceiver != null){
			unregisterReceiver(closeReceiver);
		}
	}
	
	@Override
	public <T> void onRequestStart(Request<T> request) {
		if(request != null){
			// Only PROJECT_ADD_MEMBERS shows the progress dialog, and onSuccess and onFailure hide
			// it for the same type.
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case PROJECT_ADD_MEMBERS:
				WeLianProgressDialog.show(this);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
		
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object data) {
		if(request != null){
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case PROJECT_ADD_MEMBERS:
				WeLianProgressDialog.hide();
				// Takes the same route as state 0 in parserData.
				UIHelper.jumpToCreateProjectStepThree(this, pid, JUMP_TO_THREE);
				break;
			default:
				break;}
		}
	}

	@Override
	public <T> void onFailure(Request<T> request, int error, String message) {
		if(request != null){
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case PROJECT_ADD_MEMBERS:
				WeLianProgressDialog.hide();
				// The selection is kept, so the right button can be tapped again.
				Toaster.getInstance().displayToast("对不起，设置失败", -1);
				break;
			default:
				break;}
		}
	}
	
	public class CloseReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			CreateProjectStepTwoActivity.this.finish();
		}
	}
	
	/**
	 * For the header, needInitSortLetter is false and mSortLetter stays null, so only list rows
	 * may use it.
	 */
	class ViewHolder {
		private TextView mSortLetter;
		private TextView mRequestItemName;
		private TextView mRequestItemPositionAndUnit;
		private ImageView mRequestItemAvatar;
		private ImageView mRequestItemChooseState;
		private ImageView mRequestItemInvestorAuth;
		//条目选择布局，用于监听
		private RelativeLayout mRequestItemChooseLayout;

		public ViewHolder(View view, boolean needInitSortLetter) {
			mRequestItemName = (TextView) view
					.findViewById(R.id.mRequestItemName);
			mRequestItemPositionAndUnit = (TextView) view
					.findViewById(R.id.mRequestItemPositionAndUnit);
			mRequestItemAvatar = (ImageView) view
					.findViewById(R.id.mRequestItemAvatar);
			mRequestItemChooseState = (ImageView) view
					.findViewById(R.id.mRequestItemChooseState);
			mRequestItemInvestorAuth = (ImageView) view
					.findViewById(R.id.mRequestItemInvestorAuth);
			if(needInitSortLetter){
				mSortLetter = (TextView) view.findViewById(R.id.mSortLetter);
			}
			//item选择布局
			mRequestItemChooseLayout = (RelativeLayout) view.findViewById(R.id.mRequestItemChooseLayout);
		}
	}
}
