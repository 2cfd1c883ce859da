/*
 * Shows the latest projects by handing the list to a ListViewHelper. The layout and list view come
 * from initContentView and initViews. initData then gives the helper a
 * LatestProjectListDataSource, a ProjectAdapter, the cached data, a click handler that opens a
 * project's details, and finally the first refresh.
 */
package com.mibetec.welian.fragment.project;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.refresh.dataresource.LatestProjectListDataSource;
import com.mibetec.refresh.helper.ListViewHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ProjectLatestListFragment extends BaseFragment2{

    private PullToRefreshListView mRefreshListView;
    private ListViewHelper<List<ProjectEntity>> listViewHelper;

    @Override
    public int initContentView() {
        return R.layout.fragment_most_new_project_list;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (PullToRefreshListView)view.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The helper needs mRefreshListView, so initViews must have run before this.
        listViewHelper = new ListViewHelper<List<ProjectEntity>>(mRefreshListView);
        listViewHelper.setDataSource(new LatestProjectListDataSource(getActivity()));
        listViewHelper.setAdapter(new ProjectAdapter(getActivity(), false));
        listViewHelper.addCacheData();
        listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position with no ProjectEntity gives null and is ignored, so no details screen
                // opens.
                ProjectEntity projectEntity = (ProjectEntity)parent.getAdapter().getItem(position);
                if(projectEntity != null){
                    UIHelper.jumpToProjectDetails(getActivity(),projectEntity);
                }
            }
        });
        // Called last, after the data source, adapter and cache are set, so the first refresh
        // works on the complete setup.
        listViewHelper.setFirstRefresh();
    }
}
