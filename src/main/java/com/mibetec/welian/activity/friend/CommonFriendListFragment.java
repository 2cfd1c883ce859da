/*
 * Shows, in a pull-to-refresh list, the friends the current user shares with the user whose ID is
 * passed in, loaded one page at a time. A new fragment reads that ID from its arguments and starts
 * a refresh after a short delay. Pull-down asks for page 1, and reaching the bottom asks for the
 * page after the last one loaded. Each request goes through HttpApi with this fragment as the
 * LoadDataHandler, and onSuccess records the returned page, replaces or extends mDatas, and shows
 * an empty message when no rows remain. The user ID, the rows and the page are saved in the state
 * bundle, so a recreated fragment redraws without a new request.
 */
package com.mibetec.welian.activity.friend;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.base.BaseRefreshListFragmentNoTitle;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDetailDao;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.entity.User;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrebex.utilities.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 共同好友列表
 *
 */
public class CommonFriendListFragment extends  BaseRefreshListFragmentNoTitle<UserInfo>
		implements PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener,LoadDataHandler{

	private int mUserId;//目标用户对象的用户ID
	/**
	 * Holds the last page confirmed by a successful response. Only onSuccess and the state restore
	 * change it, and onLastLoadMore reads it to pick the next page.
	 */
	private int page=1;//请求的页数
	/**
	 * Set only in onDetach and read by httpRequestCommonFriendList to decide whether the offline
	 * branch applies.
	 */
	private boolean isOnDetach=false;//判断是否已与所在Activity分离
	
	/**
	 * 创建Fragment对象
	 */
	public static CommonFriendListFragment newInstance(int userId){
		// The ID is stored under "USER_ID", the same key that initData reads and
		// onSaveInstanceState writes.
		CommonFriendListFragment fragment=new CommonFriendListFragment();
		Bundle bundle=new Bundle();
		bundle.putSerializable("USER_ID", userId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public BaseRefreshPageOptionEntity initPageOption() {
		// Refresh can be pulled only from the top of the list; loading more comes through
		// onLastLoadMore.
		BaseRefreshPageOptionEntity optionEntity=new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.PULL_FROM_START, true, null);
		return optionEntity;
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_common_friend_list;
	}

	/**
	 * 获取所在Activity引用的时候调用
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtil.setLogWithE("CommonFriendListFragment", "onAttach");
	}

	/**
	 * 创建该Fragment的时候调用
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.setLogWithE("CommonFriendListFragment", "onCreate");
	}

	/**
	 * 在创建Fragment视图的时候调用
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.setLogWithE("CommonFriendListFragment", "onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 当与其相应的Activity被完全创建的时候调用
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.setLogWithE("CommonFriendListFragment", "onActivityCreated");
	}
	
	/**
	 * 当客户可见时调用
	 */
	@Override
	public void onStart() {
		super.onStart();
		LogUtil.setLogWithE("CommonFriendListFragment", "onStart");
	}

	/**
	 * 当客户可交互的时候调用
	 */
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.setLogWithE("CommonFriendListFragment", "onResume");
	}

	/**
	 * 当Fragment不可交互时调用
	 */
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.setLogWithE("CommonFriendListFragment", "onPause");
	}

	/**
	 * 当Fragment可以保存状态时调用
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that initData can rebuild the list after recreation without a network call.
		// initData restores only when both "USER_ID" and "Datas" are present.
		outState.putSerializable("USER_ID", mUserId);
		outState.putSerializable("Datas", mDatas);
		outState.putInt("PAGE", page);
		LogUtil.setLogWithE("CommonFriendListFragment", "onSaveInstanceState");
	}

	/**
	 * 当Fragment不可见时调用
	 */
	@Override
	public void onStop() {
		super.onStop();
		LogUtil.setLogWithE("CommonFriendListFragment", "onStop");
	}

	/**
	 * 当视图层次结构与Fragment分离时调用
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.setLogWithE("CommonFriendListFragment", "onDestroyView");
	}

	/**
	 * 当Fragment被销毁时调用
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.setLogWithE("CommonFriendListFragment", "onDestroy");
	}

	/**
	 * 当Fragment与其相应的Activity分离时调用
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		// Once set, this flag stays true for the life of the instance.
		isOnDetach=true;
		LogUtil.setLogWithE("CommonFriendListFragment", "onDetach");
	}
	
	@Override
	public void initViews(View view) {
		mRefreshListView=(PullToRefreshListView)view.findViewById(R.id.mRefreshListView);
		mEmptyContentView=(EmptyContentView)view.findViewById(R.id.mEmptyContentView);
	}

	@Override
	public List<UserInfo> getCacheList(String tmpList) {
		// Returns no cached list, so rows come only from the network or the saved bundle.
		return null;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			mUserId = getArguments().getInt("USER_ID");
			// Starts the first load 500 ms later by putting the list into its refreshing state,
			// which leads to onRefresh and a page-1 request.
			mRefreshListView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mRefreshListView.setRefreshing();
				}
			}, 500);
		} else {
			// If either key is missing, nothing is restored: mUserId keeps its default 0 and page
			// stays 1.
			if (savedInstanceState != null&&savedInstanceState.containsKey("USER_ID")&&savedInstanceState.containsKey("Datas")) {
				mUserId=savedInstanceState.getInt("USER_ID");
				// Falls back to the current page value when "PAGE" is absent.
				page=savedInstanceState.getInt("PAGE", page);
				List<UserInfo> list=(ArrayList<UserInfo>)savedInstanceState.getSerializable("Datas");
				mDatas.clear();
				mDatas.addAll(list);
				mAdapter.notifyDataSetChanged();
				// Clears any refreshing state left on the list, since no request is made on
				// restore.
				mRefreshListView.onRefreshComplete();
			}
		}
	}

	/**
	 * 下拉刷新监听方法
	 */
	@Override
	public void onRefresh() {
		super.onRefresh();
		// Always page 1; onSuccess clears mDatas when the response's page is 1, so a refresh
		// replaces the rows instead of appending.
		httpRequestCommonFriendList(1);
	}
	
	/**
	 * 底部加载更多监听方法
	 */
	@Override
	public void onLastLoadMore() {
		super.onLastLoadMore();
		// For example, after page 2 has loaded this requests page 3. page itself moves forward
		// only in onSuccess, so a failed request leaves it unchanged and the same page is asked
		// for again.
		httpRequestCommonFriendList(page+1);
	}
	
	/**
	 * ListView事件监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The row is taken from the parent's adapter, so position is read by that adapter; a null
		// item is ignored.
		UserInfo userInfo=(UserInfo) parent.getAdapter().getItem(position);
		if(userInfo!=null){
			UIHelper.jumpToDataDetails(getActivity(), userInfo.getUid(), getString(R.string.data_details), false);
		}
	}
	
	/**
	 * 设置数据
	 */
	@Override
	public View setDataAtPositon(int position, View convertView,ViewGroup viewGroup) {
		UserInfo userInfo=mDatas.get(position);
		ViewHolder holder = null;
		// Reuses recycled rows: a new row is inflated and tagged with its ViewHolder only when
		// convertView is null.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_search_friend, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder != null) {
			ImageLoader.getInstance().displayImage(userInfo.getAvatar(), holder.mSearchItemAvatar,MyApplication.mAvatarOptions);
			holder.mSearchItemName.setText(userInfo.getName());
			// Joins position and company with two spaces. "Manager" and "Sales" give "Manager
			// Sales"; a missing position gives just the company, and if both are missing the text
			// is empty.
			StringBuffer buffer=new StringBuffer();
			if(!TextUtils.isEmpty(userInfo.getPosition())){
				buffer.append(userInfo.getPosition());
				buffer.append("  ");
			}
			if(!TextUtils.isEmpty(userInfo.getCompany())){
				buffer.append(userInfo.getCompany());
			}
			holder.mSearchItemPositionAndUnit.setText(buffer
					.toString());
		}
		return convertView;
	}
	
	/**
	 * Caches the three child views of a row so that recycled rows skip findViewById.
	 */
	class ViewHolder{
		ImageView mSearchItemAvatar;
		TextView mSearchItemName;
		TextView mSearchItemPositionAndUnit;
		public ViewHolder(View convertView){
			mSearchItemAvatar=(ImageView)convertView.findViewById(R.id.mSearchItemAvatar);
			mSearchItemName=(TextView)convertView.findViewById(R.id.mSearchItemName);
			mSearchItemPositionAndUnit=(TextView)convertView.findViewById(R.id.mSearchItemPositionAndUnit);
		}
	}
	
	/**
	 * 请求共同好友列表
	 */
	private void httpRequestCommonFriendList(int pageSize) {
		// The offline branch is taken only while attached and without a connection; in every other
		// case the request is sent. The no-network empty view appears only when no rows are
		// loaded, and its image click retries through onImageClick.
		if (!isOnDetach && !NetConnectUtil.isConnectingToInternet(getActivity())) {
			this.onRefreshComplete();
			if(mDatas.size()==0){
				initEmptyContent(R.drawable.no_net_connected, "未链接到网络，请点击重试", null);
				mEmptyContentView.setOnImageClickListener(this);
				mRefreshListView.setVisibility(View.GONE);
			}
		}else{
			// pageSize is the page number to fetch: 1 from onRefresh, page+1 from onLastLoadMore.
			Request<UserInfo> request=PersonCenterApi.getCommonFriendListRequest(mUserId,pageSize);
			// Passes this fragment as the handler, so the result comes back through onSuccess or
			// onFailure, where the type chooses the handling.
			HttpApi.getInstance().post2(getActivity(), PersonCenterApi.SupportedType.Get_Common_Friend_List.type, this, request, true);
		}
	}
	
	/**
	 * 点击EmptyContentView图片事件
	 */
	@Override
	public void onImageClick() {
		// Retries by hiding the empty view, showing the list again and setting it refreshing,
		// which leads to a new page-1 request.
		mEmptyContentView.setVisibility(View.GONE);
		mRefreshListView.setVisibility(View.VISIBLE);
		mRefreshListView.setRefreshing();
	}
	
	/**
	 * 请求开始
	 */
	@Override
	public<T> void onRequestStart(Request<T> request) {

	}

	/**
	 * 请求成功
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public<T> void onSuccess(Request<T> request, Object data) {
		if(request!=null){
			// The request's own type picks the handling; only Get_Common_Friend_List has any
			// effect here.
			PersonCenterApi.SupportedType type=PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType());
			switch (type) {
			case Get_Common_Friend_List:
				// page comes from the request that returned, not from the one asked for last. A
				// page-3 response sets page to 3.
				page=(Integer)request.getData().get("page");
				if(page==1){
					mDatas.clear();
				}
				List<UserInfo> samefriends=(List<UserInfo>)data;
				addDataToList(samefriends);
				// If no rows are left after adding, the list is hidden and a message is shown,
				// using the target user's name from UserDetailDao when a local record exists.
				if(mDatas.size()==0){
					mRefreshListView.setVisibility(View.GONE);
					User user=UserDetailDao.getUserByUserId(mUserId);
					if(user!=null){
						initEmptyContent(0, "你与"+user.name+"没有共同好友", null);
					}else{
						initEmptyContent(0, "你与没有共同好友", null);
					}
				}
				this.onRefreshComplete();
				break;

			default:
				break;
			}
		}
		
	}

	/**
	 * 请求失败
	 */
	@Override
	public <T> void onFailure(Request<T> request, int error, String message) {
		// A failure only ends the refreshing state; mDatas and page are unchanged.
		this.onRefreshComplete();
	}


	/**
	 * 请求中
	 */
	@Override
	public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
		
	}
	
}
