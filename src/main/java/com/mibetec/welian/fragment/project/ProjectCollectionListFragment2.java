/*
 * Shows all project collections in a pull-to-refresh list, with its own file cache and empty-state
 * layout. On a fresh start it shows cached JSON from mCachePath right away and then posts a
 * delayed refresh. The request is marked to cache at that same path, so the cache file and the
 * network load share one location. A successful reply is sorted with ProjectCollectionComparator
 * and replaces mDatas, and initEmpty then switches between the list and the empty layout. Tapping
 * the empty image hides the empty layout and starts another refresh. Pulling from either end
 * reloads the whole list; there is no paging.
 */
package com.mibetec.welian.fragment.project;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mibetec.adapter.ProjectCollectionListAdapter;
import com.mibetec.comparator.ProjectCollectionComparator;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.utility.FileRead;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectCollectionListFragment2 extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,OnImageClickListener
{
	/**
	 * Bundle key under which the current list is saved across re-creation.
	 */
	private static final String LIST = "ProjectCollectionList";


	private PullToRefreshListView mRefreshListView;
	private ArrayList<ProjectCollectionEntity> mDatas = new ArrayList<ProjectCollectionEntity>();
	private ProjectCollectionListAdapter mAdapter;

	/**
	 * 空状态布局控件
	 */
	private FrameLayout mFrameLayout;
	private EmptyContentView mEmptyContentView;

	private static final String TOPICS_CACHE_PATH = "projectCollectionList";
	/**
	 * A fixed path inside the app's databases directory. It is read by initCacheData and handed to
	 * each request as its cache path.
	 */
	private String mCachePath = "/data/data/com.mibetec.welian/databases"
			+ File.separator + TOPICS_CACHE_PATH;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater
				.inflate(R.layout.activity_list_screen, null, false);
		mRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.mRefreshList);
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mFrameLayout = (FrameLayout) view.findViewById(R.id.empty_list_layout);
		mEmptyContentView = (EmptyContentView) view
				.findViewById(R.id.mEmptyContent);

		mAdapter = new ProjectCollectionListAdapter(mDatas, getActivity());
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setOnRefreshListener(this);
		mRefreshListView.getRefreshableView().setOnItemClickListener(this);

		// Unlike the detail fragment, this one restores its state in onCreateView.
		if (savedInstanceState == null)
		{
			// 初始化缓存数据
			initCacheData();
			mRefreshListView.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					mRefreshListView.setRefreshing();
				}
			}, 200);
		} else if (savedInstanceState != null
				&& savedInstanceState.containsKey(LIST))
		{
			// Here the restored list replaces mDatas, so it must be passed to the adapter with
			// setList; without that the adapter would still show the old empty list.
			mDatas = (ArrayList<ProjectCollectionEntity>) savedInstanceState
					.getSerializable(LIST);
			mAdapter.setList(mDatas);
			mAdapter.notifyDataSetChanged();
			initEmpty();
		}

		return view;
	}

	/**
	 * 初始化本地缓存
	 */
	public void initCacheData()
	{
		if (!TextUtils.isEmpty(mCachePath))
		{
			// An empty or missing cache file leaves the list as it is, and the list is filled only
			// by the later network load.
			String tmpList = FileRead.readTxtFile(mCachePath);
			if (!TextUtils.isEmpty(tmpList))
			{
				BaseHttpResultEntity<List<ProjectCollectionEntity>> resultEntity = null;
				try
				{
					// The anonymous TypeToken subclass records the full generic type, so the
					// cached JSON is read as a result wrapper holding a list of collections.
					resultEntity = (BaseHttpResultEntity<List<ProjectCollectionEntity>>) JsonParser
							.deserializeByJson(
									tmpList,
									new TypeToken<BaseHttpResultEntity<List<ProjectCollectionEntity>>>()
									{
									}.getType());
					if (resultEntity != null)
					{
						mDatas.clear();
						mDatas.addAll(resultEntity.getData());
						mAdapter.setList(mDatas);
						mAdapter.notifyDataSetChanged();
					}
				} catch (AppException e)
				{
					// A parse failure is only printed, so the screen goes on with no cached rows
					// until the refresh finishes.
					e.printStackTrace();
				}
			}
		}
	}

	private void requestList()
	{
		Request<ProjectCollectionEntity> request = DiscoveryApi.ProjectModel
				.getProjectCollectionList();
		// Marks the reply for caching at mCachePath, the same file initCacheData reads on the next
		// fresh start.
		request.setCache(true);
		request.setCachePath(mCachePath);
		HttpApi.getInstance().post2(getActivity(),
				"/project/classifications", new LoadDataHandler()
				{

					@Override
					public <T> void onRequestStart(Request<T> request)
					{
						if (request != null)
						{
							switch (DiscoveryApi.DiscoverySupportedType
									.getSupportedTypeByType(request.getType()))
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
							case PROJECT_CLASSIFICATIONS:
								onRefreshComplete();
								String display = "请求失败";
								// Error codes below 2000 show the message that came with the
								// failure, and all others show the fixed "请求失败" text.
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
							case PROJECT_CLASSIFICATIONS:
								if (data instanceof List)
								{
									List<ProjectCollectionEntity> list = (List<ProjectCollectionEntity>) data;
									// 排序
									Collections.sort(
											list,
											new ProjectCollectionComparator());
									mDatas.clear();
									mDatas.addAll(list);
									mAdapter.setList(mDatas);
									mAdapter.notifyDataSetChanged();
								}
								// This runs even when the data is not a List, so an unusable reply
								// with nothing cached still shows the empty layout.
								initEmpty();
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
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable(LIST, mDatas);// 保存临时数据到临时状态Bundle中

	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView)
	{
		// Both pull directions reload the complete list, because this request has no page
		// argument.
		requestList();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView)
	{
		requestList();
	}

	/**
	 * 空布局
	 */
	private void initEmpty()
	{
		// With no rows, the list is hidden and the empty layout is shown.
		if (mDatas == null || mDatas.isEmpty())
		{
			mRefreshListView.setVisibility(View.GONE);
			mFrameLayout.setVisibility(View.VISIBLE);
		} else
		{
			mRefreshListView.setVisibility(View.VISIBLE);
			mFrameLayout.setVisibility(View.GONE);
		}
		// getString and getResources need an attached fragment, so the descriptor is built only
		// while the fragment is added. It is rebuilt on every call and the click listener is set
		// again each time.
		if (isAdded())
		{
			ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(
					R.drawable.content_empty, getString(R.string.invest_no_data),
					getString(R.string.invest_click_refresh), getResources()
							.getColor(R.color.activity_bg));
			mEmptyContentView.initData(emptyDescriptor);
			mEmptyContentView.notifyDataSetChanged();

			mEmptyContentView.setOnImageClickListener(this);
		}
	}

	public void onRefreshComplete()
	{
		// Stopping the indicator is posted with a 100 ms delay instead of being called directly
		// from the network callback.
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// No header is added here, so the position maps straight to a row; a null item is ignored.
		ProjectCollectionEntity projectCollectionEntity = (ProjectCollectionEntity) parent
				.getAdapter().getItem(position);
		if (projectCollectionEntity != null)
		{
			UIHelper.jumpToProjectCollectionDetailList(getActivity(),
					projectCollectionEntity,"创业项目");
		}
	}

	@Override
	public void onImageClick()
	{
		// 点击刷新
		mFrameLayout.setVisibility(View.GONE);
		mRefreshListView.setVisibility(View.VISIBLE);
		mRefreshListView.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				mRefreshListView.setRefreshing();
			}
		}, 200);
	}

}
