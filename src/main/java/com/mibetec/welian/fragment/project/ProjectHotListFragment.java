/*
 * Shows the hot project list through ListViewHelper with HotProjectListDataSource and a
 * ProjectAdapter. Cached data is added before the first refresh starts, and tapping a project
 * opens its details.
 */
package com.mibetec.welian.fragment.project;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.refresh.dataresource.HotProjectListDataSource;
import com.mibetec.refresh.helper.ListViewHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ProjectHotListFragment extends BaseFragment2
{
	private PullToRefreshListView mRefreshListView;
	private ListViewHelper<List<ProjectEntity>> listViewHelper;
	
	@Override
	public int initContentView()
	{
		return R.layout.fragment_hot_project_list;
	}

	@Override
	public void initViews(View view)
	{
		mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshListView);
	}

	@Override
	public void initData(Bundle savedInstanceState)
	{
		// Unlike the collection list, no load-view factory is passed here.
		listViewHelper = new ListViewHelper<List<ProjectEntity>>(mRefreshListView);

		listViewHelper.setDataSource(new HotProjectListDataSource(getActivity()));
		listViewHelper.setAdapter(new ProjectAdapter(
				getActivity(), true));
		// The data source and adapter must be set before cached rows can be added.
		listViewHelper.addCacheData();

		listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Null items, such as non-data rows, are ignored.
				ProjectEntity projectEntity = (ProjectEntity) parent.getAdapter().getItem(position);
				if(projectEntity!=null) {
					UIHelper.jumpToProjectDetails(getActivity(), projectEntity);
				}
			}});

		// Started only after the click listener is set, so it is already in place when rows
		// arrive.
		listViewHelper.setFirstRefresh();

	}
	
}
