/*
 * Shows the list of project collections through ListViewHelper, which is given the pull-to-refresh
 * list, a load-view factory, a data source and an adapter. Cached data is added first and a first
 * refresh is started last. Tapping a collection opens its detail list under the label "创业项目".
 */
package com.mibetec.welian.fragment.project;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.ProjectCollectionListAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.refresh.dataresource.ProjectCollectionListDataSource;
import com.mibetec.refresh.dataresource.ProjectCollectionLoadViewFactory;
import com.mibetec.refresh.helper.ListViewHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ProjectCollectionListFragment extends BaseFragment2
{
	private PullToRefreshListView mRefreshListView;
	private ListViewHelper<List<ProjectCollectionEntity>> listViewHelper;

	@Override
	public int initContentView()
	{
		return R.layout.fragment_project_collection_list;
	}

	@Override
	public void initViews(View view)
	{
		mRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.mRefreshListView);
	}

	@Override
	public void initData(Bundle savedInstanceState)
	{
		// mRefreshListView must already be set by initViews before the helper is built here.
		listViewHelper = new ListViewHelper<List<ProjectCollectionEntity>>(
				mRefreshListView, new ProjectCollectionLoadViewFactory());
		listViewHelper.setDataSource(new ProjectCollectionListDataSource(
				getActivity()));
		listViewHelper.setAdapter(new ProjectCollectionListAdapter(
				getActivity()));
		// Cached data is added after the data source and adapter are set, so the helper has both
		// ready to fill the list before the network reply.
		listViewHelper.addCacheData();

		listViewHelper
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						// Null items, such as non-data rows, are ignored.
						ProjectCollectionEntity projectCollectionEntity = (ProjectCollectionEntity) parent
								.getAdapter().getItem(position);
						if (projectCollectionEntity != null)
						{
							UIHelper.jumpToProjectCollectionDetailList(
									getActivity(), projectCollectionEntity,"创业项目");
						}
					}
				});

		// Called last, after the helper and its click listener are fully configured.
		listViewHelper.setFirstRefresh();
	}
}
