/*
 * Shows one project collection: a header with its picture, title and project count, above a
 * refreshable list of that collection's projects. newInstance stores the collection as a
 * serializable argument, and initData reads it back and fills the header. initData then ties a
 * ProjectCollectionDetailPagePresenter to a SwipeListViewHelper, which owns the list, adapter and
 * paging. The presenter reports back through refreshComplete and loadMoreComplete, which pass each
 * page to the helper, and tapping a project opens its detail screen.
 */
package com.mibetec.welian.activity.discovery.projectcollection;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.presenter.impl.ProjectCollectionDetailPagePresenter;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

public class ProjectCollectionDetailListFragment extends BaseFragment2 implements IBaseRefreshListView<List<ProjectEntity>> {

    private SwipeRefreshLayout mRefreshListView;

    private ProjectCollectionDetailPagePresenter iRefreshPresenter;
    private SwipeListViewHelper<List<ProjectEntity>> listViewHelper;

    public static final String PROJECT_COLLECTION_ENTITY = "projectCollectionEntity";
    private ProjectCollectionEntity projectCollectionEntity;

    public static ProjectCollectionDetailListFragment newInstance(ProjectCollectionEntity projectCollectionEntity) {
        ProjectCollectionDetailListFragment fragment = new ProjectCollectionDetailListFragment();
        Bundle bundle=new Bundle();
        // The entity travels in the Bundle as a Serializable under this key, and initData reads it
        // back by the same key.
        bundle.putSerializable(PROJECT_COLLECTION_ENTITY,projectCollectionEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_project_collection_detail_list;
    }

    @Override
    public void initViews(View contentView) {
        mRefreshListView=(SwipeRefreshLayout)contentView.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no argument, or a null one, the method returns before the presenter and helper
        // exist, so nothing is shown or loaded.
        if(getArguments()==null||!getArguments().containsKey(PROJECT_COLLECTION_ENTITY)||getArguments().getSerializable(PROJECT_COLLECTION_ENTITY)==null){
            return;
        }
        projectCollectionEntity=(ProjectCollectionEntity)getArguments().getSerializable(PROJECT_COLLECTION_ENTITY);

        // Inflated without a parent, so the root's layout params come from wherever the helper
        // attaches it as a header.
        RelativeLayout convertView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_project_collection,null);
        ImageView mProjectCollectionIcon=(ImageView) convertView.findViewById(R.id.mProjectCollectionIcon);
        TextView mProjectCollectionName=(TextView)convertView.findViewById(R.id.mProjectCollectionName);
        TextView mProjectCollectionProjectCount=(TextView)convertView.findViewById(R.id.mProjectCollectionProjectCount);

        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getProjectCollectionListImg(projectCollectionEntity.getPhoto()), mProjectCollectionIcon, MyApplication.mImageOptions);
        mProjectCollectionName.setText(projectCollectionEntity.getTitle());
        // The count is followed by a fixed text suffix, so a count of 12 shows as "12" with that
        // suffix appended.
        mProjectCollectionProjectCount.setText(projectCollectionEntity.getCount()+"个项目");

        iRefreshPresenter = new ProjectCollectionDetailPagePresenter(this);
        // The presenter receives the collection's cid here, before the helper exists and before
        // the first refresh below is triggered.
        iRefreshPresenter.getDataFromFormalPage(projectCollectionEntity.getCid());
        listViewHelper = new SwipeListViewHelper<List<ProjectEntity>>(mRefreshListView);
        listViewHelper.setRefreshPresenter(iRefreshPresenter);
        listViewHelper.addHeaderView(convertView);
        listViewHelper.setAdapter(new ProjectAdapter(getActivity()));
        listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectEntity projectEntity=(ProjectEntity)parent.getAdapter().getItem(position);
                // Positions that yield no entity, as a header row can, are ignored instead of
                // opening a detail screen.
                if (projectEntity != null) {
                    ProjectDetailActivity.jumpToCurrentPage(getActivity(),projectEntity,3,0);
                }
            }
        });
        listViewHelper.refresh();
    }

    @Override
    public void refresh() {
        // Clears the rows first, so the reloaded first page replaces what is shown instead of
        // extending it.
        listViewHelper.clearData();
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<ProjectEntity> t) {
        // Results that arrive after the fragment is detached are dropped, so the helper and its
        // views are not touched for a screen that is gone.
        if (isAdded()) {
            listViewHelper.refreshComplete(t);
        }
    }

    @Override
    public void loadMoreComplete(List<ProjectEntity> t) {
        if (isAdded()) {
            listViewHelper.loadMoreDataComplete(t);
        }
    }
}
