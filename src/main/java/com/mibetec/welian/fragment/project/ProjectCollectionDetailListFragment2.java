/*
 * Shows the projects inside one project collection as a pull-to-refresh list, with a header row
 * for the collection's photo, title and project count. The collection comes from the fragment
 * arguments set by newInstance, or from saved state after re-creation. On a fresh start a delayed
 * setRefreshing call starts the first load; on re-creation the saved list and page number are
 * restored instead. Each pull-down sets the page back to 1 and posts a request; a successful reply
 * fills mDatas, advances the page and refreshes the adapter. Every reply, good or bad, then ends
 * the refresh indicator.
 */
package com.mibetec.welian.fragment.project;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.adapter.ProjectAdapter;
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
 * 类似简单的项目集合对应下的详细项目列表
 */
public class ProjectCollectionDetailListFragment2 extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener
{
	/**
	 * Bundle key for the collection, used both in the arguments and in the saved instance state.
	 */
	public static final String PROJECT_COLLECTION_ENTITY = "projectCollectionEntity";
	private static final String PAGE = "page";
	private static final String LIST = "ProjectCollectionDetailList";
	private ProjectCollectionEntity projectCollectionEntity;// 进入详细列表解析的当前添加对象

	/**
	 * Next page to request, starting at 1. A pull-down resets it to 1, and each successful load
	 * increments it, so after the first load of 30 items it is 2.
	 */
	private int page = 1 ;
	private PullToRefreshListView mRefreshListView;
	private ArrayList<ProjectEntity> mDatas = new ArrayList<ProjectEntity>();
	private ProjectAdapter mAdapter;

	private ImageView mProjectCollectionIcon;
	private TextView mProjectCollectionName;
	private TextView mProjectCollectionProjectCount;

	/**
	 * The collection goes into the arguments rather than a field, so onCreate can read it back
	 * when the system re-creates the fragment.
	 */
	public static ProjectCollectionDetailListFragment2 newInstance(ProjectCollectionEntity projectCollectionEntity)
	{
		ProjectCollectionDetailListFragment2 fragment = new ProjectCollectionDetailListFragment2();
		Bundle bundle = new Bundle();
		bundle.putSerializable(PROJECT_COLLECTION_ENTITY, projectCollectionEntity);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Saved state takes priority over the arguments, and onSaveInstanceState writes the
		// collection only when it is non-null.
		if (savedInstanceState != null)
		{
			if (savedInstanceState.containsKey(PROJECT_COLLECTION_ENTITY))
			{
				projectCollectionEntity = (ProjectCollectionEntity) savedInstanceState.getSerializable(PROJECT_COLLECTION_ENTITY);
			}
		} else if (getArguments() != null && getArguments().containsKey(PROJECT_COLLECTION_ENTITY))
		{
			if (getArguments().getSerializable(PROJECT_COLLECTION_ENTITY) != null)
			{
				projectCollectionEntity = (ProjectCollectionEntity) getArguments()
						.getSerializable(PROJECT_COLLECTION_ENTITY);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The full list and the current page are saved so that onActivityCreated can rebuild the
		// screen without a network call.
		outState.putSerializable(LIST, mDatas);// 保存临时数据到临时状态Bundle中
		outState.putInt(PAGE, page);
		if (projectCollectionEntity != null)
			outState.putSerializable(PROJECT_COLLECTION_ENTITY, projectCollectionEntity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_list_screen, null, false);
		mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshList);
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		//初始化顶部
		RelativeLayout convertView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_project_collection, null);
		mProjectCollectionIcon = (ImageView) convertView.findViewById(R.id.mProjectCollectionIcon);
		mProjectCollectionName = (TextView) convertView.findViewById(R.id.mProjectCollectionName);
		mProjectCollectionProjectCount = (TextView) convertView.findViewById(R.id.mProjectCollectionProjectCount);
		// The header is added before setAdapter. Through the wrapped adapter it takes position 0
		// and returns a null item, which onItemClick skips.
		mRefreshListView.getRefreshableView().addHeaderView(convertView);

		mRefreshListView.getRefreshableView().setOnItemClickListener(this);
		// The adapter is built over mDatas. Later code changes mDatas in place and then calls
		// notifyDataSetChanged instead of handing over a new list.
		mAdapter = new ProjectAdapter(mDatas, getActivity(),true);
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setOnRefreshListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// With no saved state, setRefreshing is posted with a 200 ms delay. Starting the refresh
		// this way is what leads to onPullDownToRefresh and the first request.
		if (savedInstanceState == null)
		{
			mRefreshListView.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					mRefreshListView.setRefreshing();
				}
			}, 200);// 触发刷新
		} else if (savedInstanceState != null
				&& savedInstanceState.containsKey(LIST) && savedInstanceState.containsKey(PAGE))
		{
			// Restored items are appended to the existing mDatas rather than replacing it, so the
			// adapter keeps the same list object.
			mDatas.addAll((ArrayList<ProjectEntity>) savedInstanceState.getSerializable(LIST));
			page = savedInstanceState.getInt(PAGE);
			mAdapter.notifyDataSetChanged();
		}

		// The header is filled from the collection on every path, including after a restore. A
		// count of 12, for example, shows as "12个项目".
		ImageLoader.getInstance().displayImage(projectCollectionEntity.getPhoto(),mProjectCollectionIcon, MyApplication.mImageOptions);
		mProjectCollectionName.setText(projectCollectionEntity.getTitle());
		mProjectCollectionProjectCount.setText(projectCollectionEntity.getCount()+"个项目");
	}

	private void requestList()
	{
		// Asks for one page of 30 projects of this collection, using the current value of page.
		Request<ProjectEntity> request = DiscoveryApi.ProjectModel.getProjectCollectionDetailList(projectCollectionEntity.getCid(),
				page, 30);
		// The callbacks act only when the request type maps to PROJECT_CLIST; every other type
		// falls to an empty default branch.
		HttpApi.getInstance().post2(getActivity(), "/project/clist",
				new LoadDataHandler()
				{
					@Override
					public <T> void onRequestStart(Request<T> request)
					{
						if (request != null)
						{
							switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request
									.getType()))
							{
							default:
								break;

							}
						}
					}

					@Override
					public <T> void onProgress(Request<T> request,
							int bytesWritten, int totalSize)
					{
					}

					@Override
					public <T> void onFailure(Request<T> request, int error,
							String message)
					{
						if (request != null)
						{
							switch (DiscoveryApi.DiscoverySupportedType
									.getSupportedTypeByType(request.getType()))
							{
							case PROJECT_CLIST:
								onRefreshComplete();
								String display = "请求失败";
								// Error codes below 2000 show the message that came with the
								// failure, for example 1001 shows its message, while 2000 and
								// above show the fixed "请求失败" text.
								if (error < 2000)
								{
									display = message;
								}
								// The reply can arrive after the fragment has been detached, so
								// the toast is shown only while it is still added.
								if (isAdded())
								{
									Toaster.getInstance().displayToast(display,
											-1);
								}
								break;
							default:
								break;
							}
						}
					}

					@Override
					public <T> void onSuccess(Request<T> request, Object data)
					{
						if (request != null)
						{
							switch (DiscoveryApi.DiscoverySupportedType
									.getSupportedTypeByType(request.getType()))
							{
							case PROJECT_CLIST:
								// If the data is not a List, the list is left as it is, but the
								// refresh indicator is still stopped below.
								if (data instanceof List)
								{
									List<ProjectEntity> list = (List<ProjectEntity>) data;
									// Page 1 means a fresh load, so old rows are cleared and
									// replaced; later pages are appended. For example, a reply
									// with page 1 clears the list, sets page to 2 and adds the new
									// items.
									if (page == 1)
									{
										mDatas.clear();
									}
									page++;
									mDatas.addAll(list);
									mAdapter.notifyDataSetChanged();
								}

								onRefreshComplete();
								break;
							default:
								break;
							}
						}
					}
				}, request, true );
	}

	@Override
	public void onStart()
	{
		super.onStart();

	}

	@Override
	public void onResume()
	{
		super.onResume();

	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();

	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView)
	{
		// A pull-down always reloads from the first page, which makes onSuccess clear the old
		// rows.
		page = 1;
		requestList();

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView)
	{
		// Requests whatever page is current, which after a successful load is the next one.
		requestList();
	}

	/**
	 * Stopping the indicator is posted with a 100 ms delay instead of being called directly from
	 * the network callback.
	 */
	public void onRefreshComplete()
	{
		mRefreshListView.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				mRefreshListView.onRefreshComplete();
			}
		}, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Getting the item through parent's adapter makes the position count the header, so the
		// header row yields null and does nothing.
		ProjectEntity projectEntity = (ProjectEntity) parent.getAdapter().getItem(position);
		if(projectEntity!=null) {
			UIHelper.jumpToProjectDetails(getActivity(), projectEntity);
		}
	}

}
