/*
 * Shows a paged, pull-to-refresh list of the users who favoured one project, whose id comes from
 * the "pid" intent extra. A refresh starts 500 ms after data setup. onRefresh asks for page 1 and
 * onLastLoadMore asks for the page after the last one received; both go through
 * httpRequestPraiserList, which either shows a no-network empty view or posts a request for 30
 * users per page. Replies arrive through the LoadDataHandler callbacks, where a page-1 success
 * replaces the list, later pages are appended, and both success and failure stop the refresh
 * indicator. Each row shows the user's details, an investor badge and a friendship button whose
 * text, style and click action depend on the user's uid and friendship code.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseRefreshListFragmentActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.entity.base.BaseUserInfo;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.enums.TopViewType;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @文件名 ProjectPraiserListActivity.java
 * @包名 com.mibetec.welian.activity.discovery.project
 * @功能描述 路演项目点赞用户列表
 */
public class ProjectPraiserListActivity extends BaseRefreshListFragmentActivity<BaseUserInfo> implements LoadDataHandler, OnImageClickListener{

	/**
	 * Intent extra key for the project id; Bundle.getInt yields 0 when the key is absent.
	 */
	private static final String PID = "pid";
	private int pid;
	
	/**
	 * Despite the name, this holds the number of the last page received, not a size: onSuccess
	 * copies the request's "page" into it and onLastLoadMore asks for pageSize + 1.
	 */
	private int pageSize = 1;
	/**
	 * Padding in pixels for the friendship button, converted from 12 dp once and reused by every
	 * row.
	 */
	private int px;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_project_praiser_list);
		px = SizeUtils.dip2px(ProjectPraiserListActivity.this, 12.0F);
	}

	@Override
	protected void initializeViews() {
		super.initializeViews();
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.mList);
		mEmptyContent = (EmptyContentView) findViewById(R.id.mEmptyContent);
	}

	@Override
	public List<BaseUserInfo> getCacheList(String tmpList) {
		// No cached list is offered, so rows come only from the network.
		return null;
	}

	@Override
	protected void initializeData() {
		super.initializeData();
		pid = getIntent().getExtras().getInt(PID);
		
		// Refreshes shortly after startup; setRefreshing goes through the list's refresh listener
		// rather than calling the request directly.
		mRefreshListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRefreshListView.setRefreshing();
			}
		}, 500);
	}

	@Override
	public void initTopTitle() {
		// Only the left title action is handled, and it closes the screen; every other click type
		// is ignored.
		TopTitleRightImgDescriptor titleDescriptor = new TopTitleRightImgDescriptor("详情", "赞", 0, false);
		((TopTitleRightImgView) mTopTitle).initData(titleDescriptor, new OnTopTitleClickListener() {
			@Override
			public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
				switch (clickType) {
				case LEFT:
					ProjectPraiserListActivity.this.finish();
					break;
				default:
					break;
				}
			}
		});
		((TopTitleRightImgView) mTopTitle).notifyDataSetChanged();
	}

	@Override
	public BaseRefreshPageOptionEntity initPageOption() {
		// Pull is allowed from the start only; further pages come through onLastLoadMore.
		BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.PULL_FROM_START,
				true, null, TopViewType.TopTitleRightImgView);
		return optionEntity;
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// A refresh always asks for page 1, which onSuccess treats as a signal to clear the list
		// before adding.
		httpRequestPraiserList(1);
	}
	@Override
	public void onLastLoadMore() {
		super.onLastLoadMore();
		// Example: after page 2 has arrived, pageSize is 2 and this asks for page 3; if that
		// request fails, pageSize stays 2 and the next attempt asks for page 3 again.
		httpRequestPraiserList(pageSize + 1);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Rows with uid 0 are not opened, matching the rows that setDataAtPositon labels as
		// non-app users.
		BaseUserInfo baseUserInfo = (BaseUserInfo) parent.getAdapter().getItem(position);
		if(baseUserInfo != null && baseUserInfo.getUid() != 0){
			UIHelper.jumpToDataDetails(ProjectPraiserListActivity.this, baseUserInfo.getUid(), backTitle, false);
		}
	}
	/**
	 * Caches a row's child views in its tag so recycled rows skip repeated findViewById lookups.
	 */
	class ViewHolder {
		public TextView mRequestItemName;
		public TextView mRequestItemPositionAndUnit;
		public ImageView mRequestItemAvatar;
		public ImageView mRequestItemInvestorAuth;
		public RelativeLayout mRequestItemMoreAddLayout;
		public TextView mRequestItemFriendAddLabel;
		public ImageView mRequestItemMoreAdd;
		public ViewHolder(View view) {
			mRequestItemName = (TextView) view.findViewById(R.id.mRequestItemName);
			mRequestItemPositionAndUnit = (TextView) view
					.findViewById(R.id.mRequestItemPositionAndUnit);
			mRequestItemAvatar = (ImageView) view.findViewById(R.id.mRequestItemAvatar);
			mRequestItemInvestorAuth = (ImageView) view.findViewById(R.id.mRequestItemInvestorAuth);
			mRequestItemMoreAddLayout = (RelativeLayout) view.findViewById(R.id.mRequestItemMoreAddLayout);
			mRequestItemFriendAddLabel = (TextView) view.findViewById(R.id.mRequestItemFriendAddLabel);
			mRequestItemMoreAdd = (ImageView) view.findViewById(R.id.mRequestItemMoreAdd);
		}
	}

	@Override
	public View setDataAtPositon(final int position, View convertView, ViewGroup viewGroup) {
		final BaseUserInfo baseUserInfo = mDatas.get(position);
		final ViewHolder viewHolder;
		// A new row is inflated only when no recycled view is given; otherwise its cached holder
		// is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_project_praiser, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.mRequestItemName.setText(baseUserInfo.getName());
		viewHolder.mRequestItemPositionAndUnit.setText(baseUserInfo.getPosition() + "  " + baseUserInfo.getCompany());
		ImageLoader.getInstance().displayImage(baseUserInfo.getAvatar(),
				viewHolder.mRequestItemAvatar, MyApplication.mAvatarOptions);
		// Both branches set visibility because a recycled row still carries the state of the user
		// it showed before.
		if (baseUserInfo.getInvestorauth() == 1) {
			viewHolder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mRequestItemInvestorAuth.setVisibility(View.GONE);
		}
		// A uid of 0 skips the friendship codes and falls to the else branch, which shows a fixed
		// label with a no-op click.
		if(baseUserInfo.getUid() != 0){
			// Friendship codes 0 and 2 offer adding, -2 shows a sent request, 1 shows an existing
			// friend, and -1 or any other value hides the button.
			switch (baseUserInfo.getFriendship()) {
			case 0:// 未添加好友
			case 2:
				viewHolder.mRequestItemMoreAdd.setVisibility(View.VISIBLE);
				viewHolder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
				viewHolder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
				viewHolder.mRequestItemFriendAddLabel.setText("添加");
				viewHolder.mRequestItemFriendAddLabel.setTextColor(getResources().getColor(R.color.color_3474ba));
				viewHolder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.btn_dynamic_command);
				viewHolder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
				
				//添加好友弹出框
				viewHolder.mRequestItemMoreAddLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CreateDialogUtil.createAddFriendDialog(ProjectPraiserListActivity.this, 
								ProjectPraiserListActivity.this.selfUserInfo.getCompany(), 
								ProjectPraiserListActivity.this.selfUserInfo.getPosition(), baseUserInfo.getUid(), new LoadDataHandler() {
									
									@Override
									public <T> void onSuccess(Request<T> request, Object data) {
										// Guards against the list having shrunk, for example by a
										// refresh, between showing the dialog and getting the
										// reply.
										if(mDatas.size() > position){
											mDatas.get(position).setFriendship(-2);
											mAdapter.notifyDataSetChanged();
										}
									}
									
									@Override
									public <T> void onRequestStart(Request<T> request) {
										
									}
									
									@Override
									public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
										
									}
									
									@Override
									public <T> void onFailure(Request<T> request, int error, String message) {
										
									}
								});
					}
				});
				break;
			case -2:// 发送好友请求待对方验证
				viewHolder.mRequestItemMoreAdd.setVisibility(View.GONE);
				viewHolder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
				viewHolder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
				viewHolder.mRequestItemFriendAddLabel.setText("已发送");
				viewHolder.mRequestItemFriendAddLabel.setTextColor(getResources().getColor(R.color.avatar_row_view));
				viewHolder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.dynamic_command_bg_added);
				viewHolder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
				// A no-op listener replaces any add-dialog listener left on a recycled row, so
				// tapping a sent request does nothing.
				viewHolder.mRequestItemMoreAddLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				break;
			case 1:// 已是好友
				viewHolder.mRequestItemMoreAdd.setVisibility(View.GONE);
				viewHolder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
				viewHolder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
				viewHolder.mRequestItemFriendAddLabel.setText("微链好友");
				viewHolder.mRequestItemFriendAddLabel.setTextColor(getResources().getColor(R.color.color_3474ba));
				viewHolder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.dynamic_command_bg_added);
				viewHolder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
				viewHolder.mRequestItemMoreAddLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				break;
			case -1:
			default:
				// Only the parent layout is hidden; its children keep their earlier visibility,
				// which the other cases reset before showing it again.
				viewHolder.mRequestItemMoreAddLayout.setVisibility(View.GONE);
			}
		}else{
			// The same reset of every child as in the coded cases, so a recycled row cannot keep
			// an add icon or listener.
			viewHolder.mRequestItemMoreAdd.setVisibility(View.GONE);
			viewHolder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
			viewHolder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
			viewHolder.mRequestItemFriendAddLabel.setText("微信用户");
			viewHolder.mRequestItemFriendAddLabel.setTextColor(getResources().getColor(R.color.avatar_row_view));
			viewHolder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.dynamic_command_bg_added);
			viewHolder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
			viewHolder.mRequestItemMoreAddLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
		return convertView;
	}
	@Override
	public void onImageClick() {
		// Retry from the empty view: the list is shown again, pageSize goes back to 1 and a fresh
		// refresh starts.
		mEmptyContent.setVisibility(View.GONE);
		mRefreshListView.setVisibility(View.VISIBLE);
		pageSize = 1;
		mRefreshListView.setRefreshing();
	}
	/**
	 * 请求路演点赞用户
	 */
	private void httpRequestPraiserList(int page) {
		// Without a connection no request is sent; the empty view offers a retry through
		// onImageClick, and the refresh is completed so the indicator stops.
		if (!NetConnectUtil.isConnectingToInternet(ProjectPraiserListActivity.this)) {
			initEmptyContent(mRefreshListView, mEmptyContent, R.drawable.no_net_connected,
					getString(R.string.no_net_connected));
			mEmptyContent.setOnImageClickListener(this);
			mEmptyContent.setVisibility(View.VISIBLE);
			onRefreshComplete();
		} else {
			// Each page holds up to 30 users.
			Request<BaseUserInfo> request = DiscoveryApi.ProjectModel.getFavourUserListByProjectId(pid, page, 30);
			HttpApi.getInstance().post2(this, "/project/zanlist", this, request, true);
		}
	}
	@Override
	public <T> void onRequestStart(Request<T> request) {
		if (request != null) {
			// There is only a default case, so starting a request has no effect on this screen.
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			default:
				break;
			}
		}
	}
	@Override
	public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(Request<T> request, Object data) {
		if (request != null) {
			switch (DiscoveryApi.DiscoverySupportedType
					.getSupportedTypeByType(request.getType())) {
			case PROJECT_GET_FAVOUR_USERS:
				// The page number is read back from the request's own data, so each reply is
				// matched to the page that was asked for. If "page" is missing, nothing is added,
				// but the refresh still ends.
				if(request.getData() != null && request.getData().containsKey("page")){
					int page = (Integer) request.getData().get("page");
					pageSize = page;
					if(page == 1){
						// A page-1 reply replaces the list; for example, a refresh that returns 12
						// users leaves exactly those 12.
						mDatas.clear();
					}
					addDataToList((List<BaseUserInfo>) data);
				}
				// This runs whether or not data was added, so the indicator never stays spinning
				// after a reply of this type.
				onRefreshComplete();
				break;
			default:
				break;
			}
		}
	}
	@Override
	public <T> void onFailure(Request<T> request, int error, String msg) {
		if (request != null) {
			switch (DiscoveryApi.DiscoverySupportedType
					.getSupportedTypeByType(request.getType())) {
			case PROJECT_GET_FAVOUR_USERS:
				// A failure keeps the current rows and pageSize unchanged and only stops the
				// refresh indicator.
				onRefreshComplete();
				break;
			default:
				break;
			}
		}
	}
}
