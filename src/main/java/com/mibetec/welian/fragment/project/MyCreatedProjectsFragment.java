/*
 * Shows the current user's own projects in a pull-to-refresh list, loading pages from the project
 * list service and caching the first page in a per-user file. A refresh (on resume, on pull or on
 * retry) calls httpRequest for page 1 with the cache path, and a load-more calls it for the page
 * after pageSize. onSuccess clears the list on page 1 and appends on later pages. A long press
 * opens a popup whose one button sends a delete request carrying the entity, and a successful
 * delete removes that entity. The list and the empty view are toggled so that only one of them
 * shows.
 */
package com.mibetec.welian.fragment.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.base.BaseRefreshListFragmentNoTitle;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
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

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 我创建的项目列表
 * 
 */
public class MyCreatedProjectsFragment extends BaseRefreshListFragmentNoTitle<ProjectEntity>
		implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, LoadDataHandler {
	public static final int MY_CREATED_JUMP_TO_PROJECT_DETAIL = 4;
	/**
	 * Holds the page number of the last successful list load, not a count, so after pages 1 and 2
	 * have loaded it is 2 and onLastLoadMore asks for page 3.
	 */
	private int pageSize;

	@Override
	public int initContentView() {
		return R.layout.fragment_my_collection_projects;
	}

	@Override
	public void initViews(View view) {
		mRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.mRefreshListView);
		mEmptyContentView = (EmptyContentView) view
				.findViewById(R.id.mEmptyContentView);
		mRefreshListView.getRefreshableView().setOnItemLongClickListener(this);
	}

	@Override
	public BaseRefreshPageOptionEntity initPageOption() {
		// The cache file name ends with the current user id, so each account reads and writes its
		// own first page.
		String cachePath = "/data/data/com.mibetec.welian/databases" + File.separator
				+ "createdProjectList"
				+ MyApplication.getInstance().getCurrentUid();
		BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(
				PullToRefreshBase.Mode.PULL_FROM_START, true, cachePath);
		return optionEntity;
	}

	@Override
	public List<ProjectEntity> getCacheList(String tmpList) {

		try {
			// Parses cached text in the same envelope shape as a live response and returns only
			// its data list; a parse failure or a null envelope yields null.
			BaseHttpResultEntity<List<ProjectEntity>> resultEntity = (BaseHttpResultEntity<List<ProjectEntity>>) JsonParser
					.deserializeByJson(
							tmpList,
							new TypeToken<BaseHttpResultEntity<List<ProjectEntity>>>() {
							}.getType());
			if (resultEntity != null) {
				return resultEntity.getData();
			}
		} catch (AppException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the fragment switches back to the list view and starts a refresh after
		// 500 ms, so page 1 is reloaded every time.
		mEmptyContentView.setVisibility(View.GONE);
		mRefreshListView.setVisibility(View.VISIBLE);
		mRefreshListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mRefreshListView.setRefreshing();
			}
		}, 500);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Only page 1 passes the cache path, so only the first page is requested with a cache
		// location; later pages pass null.
		httpRequest(1, pageOptionEntity.getCachePath());
	}

	@Override
	public void onLastLoadMore() {
		super.onLastLoadMore();
		// Requests the page after the last one loaded; pageSize changes only when a load succeeds,
		// so a failed load-more asks for the same page again.
		httpRequest(pageSize + 1, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 从项目详情页返回
	 * 
	 * @param data
	 */
	private void pageProjectDetailBack(Intent data) {
		int position = data.getIntExtra("position", -1);
		int praiseCount = data.getIntExtra("praiseCount", 0);
		if (position > -1 && mDatas.size() > position) {
			mDatas.get(position).setZancount(praiseCount);
			mAdapter.notifyDataSetChanged();// 点赞状态改变后，刷新我的项目列表
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is read through the list's adapter rather than from mDatas, so header rows are
		// resolved there and a null item is ignored.
		ProjectEntity projectEntity = (ProjectEntity) parent.getAdapter()
				.getItem(position);
		if (projectEntity != null) {
			UIHelper.jumpToProjectDetails(getActivity(), projectEntity);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final ProjectEntity projectEntity = (ProjectEntity) parent.getAdapter()
				.getItem(position);
		if (projectEntity != null) {
			createPopupWindow(view, projectEntity, position);
		}
		// Returning true consumes the long press, so the same touch does not also open the project
		// details.
		return true;
	}

	@Override
	public View setDataAtPositon(int position, View convertView,
			ViewGroup viewGroup) {
		ViewHolder viewHolder;
		final ProjectEntity projectEntity = mDatas.get(position);
		// Rows are recycled: a new row inflates the layout and keeps its child views in a
		// ViewHolder tag, and a reused row fetches that holder back.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_project, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (viewHolder != null) {
			viewHolder.mProjectItem.setText(projectEntity.getDate());
			viewHolder.mProjectPraiseCount.setText(""
					+ projectEntity.getZancount());
			viewHolder.mProjectName.setText(projectEntity.getName());
			viewHolder.mProjectDescriptor.setText(projectEntity.getIntro());
			// Status 1 shows the financing-state icon and any other value hides it, which also
			// clears an icon left over on a recycled row.
			switch (projectEntity.getStatus()) {
			case 1:
				viewHolder.mProjectFinancingState.setVisibility(View.VISIBLE);
				break;
			default:
				viewHolder.mProjectFinancingState.setVisibility(View.GONE);
				break;
			}

			// 显示头像与认证
			String url = null;
			// Reset before the check because a recycled row may still show the icon from the
			// project it held before; only an investorauth of 1 turns it back on.
			viewHolder.mProjectUserInvestorAuth.setVisibility(View.GONE);
			if (projectEntity.getUser() != null) {
				url = projectEntity.getUser().getAvatar();
				if (projectEntity.getUser().getInvestorauth() == 1) {// 审核通过的投资人显示信息
					viewHolder.mProjectUserInvestorAuth
							.setVisibility(View.VISIBLE);
				}
			}
			// With no user the url stays null, but the call still runs, so a recycled row's old
			// avatar is replaced by whatever the avatar options show for an empty uri.
			ImageLoader.getInstance().displayImage(url,
					viewHolder.mProjectUserAvatar,
					MyApplication.mAvatarOptions);
		}

		return convertView;
	}

	private void httpRequest(int page, String cachePath) {
		// Without a network the refresh indicator is stopped, and the no-network empty view
		// appears only when nothing is listed, so rows already loaded stay visible; tapping its
		// image reaches onImageClick.
		if (!NetConnectUtil.isConnectingToInternet(getActivity())) {
			onRefreshComplete();
			if (mDatas.size() == 0) {
				initEmptyContent(R.drawable.no_net_connected, "未链接到网络，请点击重试",
						null);
				mRefreshListView.setVisibility(View.GONE);
			}
		} else {
			// Asks for the given page with -1 as the first argument and 30 as the third, and
			// results come back to this fragment's onSuccess or onFailure.
			Request<ProjectEntity> request = DiscoveryApi.ProjectModel
					.getProjectList(-1, page, 30);
			// Caching is switched on for every page, but the path is null for pages after the
			// first.
			request.setCache(true);// 缓存
			request.setCachePath(cachePath);// 缓存地址
			HttpApi.getInstance().post2(getActivity(), "/project/list",
					this, request, true);
		}
	}

	private void httpRequestDeleteProject(ProjectEntity projectEntity) {
		Request<Map<String, ?>> request = DiscoveryApi.ProjectModel
				.delProject(projectEntity.getPid());
		// The entity is stored as callback info so that onSuccess can remove exactly this project
		// once the server confirms the delete.
		request.setCallBackInfo(projectEntity);
		HttpApi.getInstance().post2(getActivity(), "/project/delete",
				this, request, true);
	}

	/**
	 * Same page handling as onSuccess but from raw JSON text: page 1 clears the list before
	 * appending, an empty result switches to the "无项目" empty view, and the refresh is ended even
	 * when parsing fails.
	 */
	protected void parserData(String result, int page) {
		try {
			BaseHttpResultEntity<List<ProjectEntity>> resultEntity = (BaseHttpResultEntity<List<ProjectEntity>>) JsonParser
					.deserializeByJson(
							result,
							new TypeToken<BaseHttpResultEntity<List<ProjectEntity>>>() {
							}.getType());
			if (resultEntity != null) {
				pageSize = page;
				if (page == 1) {
					mDatas.clear();
				}
				List<ProjectEntity> requestEntities = resultEntity.getData();
				addDataToList(requestEntities);
				if (mDatas.size() == 0) {
					mRefreshListView.setVisibility(View.GONE);
					initEmptyContent(0, "无项目", null);
				}
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
		onRefreshComplete();
	}

	private void createPopupWindow(View view, final ProjectEntity projectEntity,
			int position) {
		CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(
				getActivity(), projectEntity.getName());
		// The popup's copy button is relabelled as delete, so its copy callback is what sends the
		// delete request.
		popupWindow.getmPopupCopyText().setText("删除");
		popupWindow
				.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {

					@Override
					public void onCopyBtnClick(String copyContent) {
						httpRequestDeleteProject(projectEntity);
					}
				});	
		// The popup is placed at the horizontal middle of the screen and at the pressed row's top
		// edge on screen.
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
				SizeUtils.getScreenWidth(getActivity()) / 2, location[1]);
	}

	@Override
	public void onImageClick() {
		// Retry from the empty view: shows the list again and starts a refresh, which reloads page
		// 1.
		mEmptyContentView.setVisibility(View.GONE);
		mRefreshListView.setVisibility(View.VISIBLE);
		mRefreshListView.setRefreshing();
	}

	class ViewHolder {
		private TextView mProjectItem;
		private TextView mProjectPraiseCount;
		private TextView mProjectName;
		private ImageView mProjectFinancingState;
		private TextView mProjectDescriptor;
		private ImageView mProjectUserAvatar;
		private ImageView mProjectUserInvestorAuth;

		public ViewHolder(View convertView) {
			mProjectItem = (TextView) convertView
					.findViewById(R.id.mProjectItem);
			mProjectPraiseCount = (TextView) convertView
					.findViewById(R.id.mProjectPraiseCount);
			mProjectName = (TextView) convertView
					.findViewById(R.id.mProjectName);
			mProjectFinancingState = (ImageView) convertView
					.findViewById(R.id.mProjectFinancingState);
			mProjectDescriptor = (TextView) convertView
					.findViewById(R.id.mProjectDescriptor);
			mProjectUserAvatar = (ImageView) convertView
					.findViewById(R.id.mProjectUserAvatar);
			mProjectUserInvestorAuth = (ImageView) convertView
					.findViewById(R.id.mProjectUserInvestorAuth);
		}

	}

	@Override
	public <T> void onRequestStart(Request<T> request) {
		if (request != null) {
			// Only the delete request shows a blocking progress dialog; list loads use the
			// pull-to-refresh indicator instead.
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request
					.getType())) {
			case PROJECT_DELETE:
				WeLianProgressDialog.show(getActivity());
				break;

			default:
				break;
			}
		}
	}

	@Override
	public <T> void onProgress(Request<T> request, int bytesWritten,
			int totalSize) {

	}

	@Override
	public <T> void onSuccess(Request<T> request, Object data) {
		if (request != null) {
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request
					.getType())) {
			case PROJECT_DELETE:
				WeLianProgressDialog.hide();
				ProjectEntity projectEntity = (ProjectEntity) request
						.getCallBackInfo();
				// List.remove matches by equals, dropping the entity that was stored as callback
				// info; an empty result then switches to the "无项目" view.
				mDatas.remove(projectEntity);
				mAdapter.notifyDataSetChanged();
				if (mDatas.size() == 0) {
					mRefreshListView.setVisibility(View.GONE);
					initEmptyContent(0, "无项目", null);
				}
				break;

			case PROJECT_GET_LIST:
				// The page number is read back from the request's own data by turning it into a
				// JSON tree; without a page field nothing here runs, including onRefreshComplete.
				JsonElement jsonElement = new com.google.gson.Gson().toJsonTree(request.getData());
				if (jsonElement.getAsJsonObject().has("page")) {
					int page = jsonElement.getAsJsonObject().get("page")
							.getAsInt();
					pageSize = page;
					// Page 1 replaces the list and later pages append, e.g. after page 2 arrives
					// the list holds pages 1 and 2 and pageSize is 2.
					if (page == 1) {
						mDatas.clear();
					}

					List<ProjectEntity> requestEntities = (List<ProjectEntity>) data;
					addDataToList(requestEntities);

					onRefreshComplete();
					if (mDatas.size() == 0) {
						mRefreshListView.setVisibility(View.GONE);
						initEmptyContent(0, "无项目", null);
					}
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public <T> void onFailure(Request<T> request, int error, String message) {
		if (request != null) {
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request
					.getType())) {
			// A failed delete only closes the dialog and leaves the row in place; a failed list
			// load only stops the refresh indicator.
			case PROJECT_DELETE:
				WeLianProgressDialog.hide();
				break;
			case PROJECT_GET_LIST:
				onRefreshComplete();
				break;

			default:
				break;
			}
		}
	}

}
