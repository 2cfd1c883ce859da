/*
 * Shows the projects of one project collection under a header with its photo, title and project
 * count, in a list that refreshes from the top and loads more from the bottom. The collection
 * entity comes from the arguments set by newInstance, or from saved state, and its cid drives
 * every request. Pull down asks for page 1 and replaces the list, while pull up asks for the page
 * after the last one loaded and appends. Both go through an inline handler that updates page only
 * on success. Tapping a project opens its details.
 */
package com.mibetec.welian.fragment.project;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目收集详细列表
 * 
 */
public class ProjectCollectionDetailListFragment extends BaseFragment2
		implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	public static final String PROJECT_COLLECTION_ENTITY="projectCollectionEntity";
	private ProjectCollectionEntity projectCollectionEntity;
	private PullToRefreshListView mRefreshListView;
	private ProjectAdapter mAdapter;
	private List<ProjectEntity> mDatas = new ArrayList<ProjectEntity>();
	/**
	 * Last page loaded successfully; only the success branch in requestList sets it.
	 */
	private int page;
	
	public static ProjectCollectionDetailListFragment newInstance(ProjectCollectionEntity projectCollectionEntity){
		ProjectCollectionDetailListFragment projectCollectionDetailListFragment = new ProjectCollectionDetailListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(PROJECT_COLLECTION_ENTITY, projectCollectionEntity);
		projectCollectionDetailListFragment.setArguments(bundle);
		return projectCollectionDetailListFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is preferred over the arguments, so after recreation the entity stored by
		// onSaveInstanceState is used.
		if (savedInstanceState != null) {
			if(savedInstanceState.containsKey(PROJECT_COLLECTION_ENTITY)){
				projectCollectionEntity = (ProjectCollectionEntity) savedInstanceState.getSerializable(PROJECT_COLLECTION_ENTITY);
			}
		} else if(getArguments()!=null&&getArguments().containsKey(PROJECT_COLLECTION_ENTITY)&&getArguments().getSerializable(PROJECT_COLLECTION_ENTITY)!=null){
			projectCollectionEntity =  (ProjectCollectionEntity) getArguments().getSerializable(PROJECT_COLLECTION_ENTITY);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(projectCollectionEntity!=null){
			outState.putSerializable(PROJECT_COLLECTION_ENTITY, projectCollectionEntity);
		}
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_project_collection_detail_list;
	}

	@Override
	public void initViews(View view) {
		mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshListView);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Header built from the collection; the count gets the suffix "个项目", e.g. a count of 5
		// shows as "5个项目".
		RelativeLayout convertView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.include_project_collection, null);
		ImageView mProjectCollectionIcon = (ImageView) convertView
				.findViewById(R.id.mProjectCollectionIcon);
		TextView mProjectCollectionName = (TextView) convertView
				.findViewById(R.id.mProjectCollectionName);
		TextView mProjectCollectionProjectCount = (TextView) convertView
				.findViewById(R.id.mProjectCollectionProjectCount);
		ImageLoader.getInstance().displayImage(projectCollectionEntity.getPhoto(),
				mProjectCollectionIcon, MyApplication.mImageOptions);
		mProjectCollectionName.setText(projectCollectionEntity.getTitle());
		mProjectCollectionProjectCount.setText(projectCollectionEntity.getCount() + "个项目");
		// The header is added before setAdapter, which older ListView versions require for header
		// views to appear.
		mRefreshListView.getRefreshableView().addHeaderView(convertView);
		if (projectCollectionEntity != null) {
			mAdapter = new ProjectAdapter(mDatas, getActivity(), false);;
			mRefreshListView.setAdapter(mAdapter);
			mRefreshListView.setOnRefreshListener(this);
			mRefreshListView.setOnItemClickListener(this);
			// With BOTH, a pull from the top reaches onPullDownToRefresh and a pull from the
			// bottom reaches onPullUpToRefresh; the delayed setRefreshing starts the first load
			// 200 ms later.
			mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mRefreshListView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mRefreshListView.setRefreshing();
				}
			}, 200);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestList(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for the page after the last loaded one, e.g. with page at 2 it requests page 3.
		requestList(page+1);
	}
	
	private void requestList(final int pageSize){
		// pageSize holds the page number being requested, and the handler below reads it to know
		// which page came back.
		Request<ProjectEntity> request = DiscoveryApi.ProjectModel.getProjectCollectionDetailList(projectCollectionEntity.getCid(), pageSize, 30);
		HttpApi.getInstance().post2(getActivity(), "/project/clist", new LoadDataHandler() {
			
			@SuppressWarnings("unchecked")
			@Override
			public <T> void onSuccess(Request<T> request, Object data) {
				if (request != null) {
					switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
					
					case PROJECT_CLIST:
						// Only list data updates the rows; page 1 clears first so a pull down
						// replaces the list, and page moves forward only here, so a failed pull up
						// asks for the same page again.
						if (data instanceof List<?>) {
							List<ProjectEntity> list = (List<ProjectEntity>) data;
							if (pageSize == 1) {
								mDatas.clear();
							}
							page = pageSize;
							mDatas.addAll(list);
							mAdapter.notifyDataSetChanged();
						}
						// The refresh indicator is ended whether or not the data was a list.
						mRefreshListView.onRefreshComplete();

						break;
					default:
						break;
					}
				}
			}
			
			@Override
			public <T> void onRequestStart(Request<T> request) {
				if (request != null) {
					switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
					
					default:
						break;
					}
				}
			}

  			@Override
  			public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
  				
  			}
			
			@Override
			public <T> void onFailure(Request<T> request, int error, String message) {
				if (request != null) {
					switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
					case PROJECT_CLIST:
						mRefreshListView.onRefreshComplete();
						String display = "请求失败";
						// Errors below 2000 show the message from the response and others show the
						// generic "请求失败"; the toast is skipped once the fragment is no longer
						// added.
						if (error < 2000) {
							display = message;
						}
						if (isAdded())
							Toaster.getInstance().displayToast(display, -1);
						break;

					default:
						break;
					}
				}
			}
		}, request, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's adapter accounts for header rows, and a header row yields null, so tapping
		// the collection header opens nothing.
		ProjectEntity projectEntity = (ProjectEntity) parent.getAdapter().getItem(position);
		if (projectEntity != null) {
			UIHelper.jumpToProjectDetails(getActivity(), projectEntity);
		}
	}

}
