/*
 * Lists the projects the user created in a swipe-refresh list, and a long press on a row offers to
 * delete it. initData connects a presenter, a ProjectAdapter and a SwipeListViewHelper, then
 * starts the first load. The presenter reports back through refreshComplete, loadMoreComplete,
 * deleteProject and updateList. ProjectChangedEventBusEntity events, received between onCreate and
 * onDestroy, are passed to the presenter together with the adapter's current rows. onResume and
 * onPause bracket the visible period with CalculateManager.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.iview.ui.project.IMyCreatedProjectListPageView;
import com.mibetec.entity.presenter.impl.MyCreatedProjectPagePresenter;
import com.mibetec.entity.presenter.ui.project.IMyCreateProjectPagePresenter;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 我创建的项目列表
 */
public class ProjectMyCreatedListFragment extends BaseFragment2 implements
        AdapterView.OnItemClickListener, IMyCreatedProjectListPageView, AdapterView.OnItemLongClickListener {

    private SwipeRefreshLayout mRefreshListView;
    private IListViewHelper<List<ProjectEntity>> listViewHelper;

    private IMyCreateProjectPagePresenter iMyCreateProjectPagePresenter;

    private ProjectAdapter mAdapter;

    public static ProjectMyCreatedListFragment newInstance() {
        ProjectMyCreatedListFragment fragment = new ProjectMyCreatedListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime and released in onDestroy, so project
        // changes made on other screens can update this list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ProjectChangedEventBusEntity projectChangedEventBusEntity) {
        // Hands the event and the rows now shown to the presenter, which decides what changes in
        // that list.
        iMyCreateProjectPagePresenter.projectChangedEventBusReceive(projectChangedEventBusEntity, mAdapter.getData());
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This fragment is the presenter's view, and the same presenter is the helper's refresh
        // source, so loads and their results share one path.
        iMyCreateProjectPagePresenter = new MyCreatedProjectPagePresenter(this);
        listViewHelper = new
                SwipeListViewHelper<List<ProjectEntity>>(mRefreshListView);
        mAdapter = new ProjectAdapter(getActivity());
        listViewHelper.setOnItemLongClickListener(this);
        listViewHelper.setRefreshPresenter(iMyCreateProjectPagePresenter);
        listViewHelper.setAdapter(mAdapter);
        listViewHelper.setOnItemClickListener(this);
        // Runs only after the adapter, presenter and both listeners are set, so the first results
        // have somewhere to go.
        listViewHelper.refreshWithCache();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the ListView's own adapter, and a null item means no navigation.
        final ProjectEntity projectEntity = (ProjectEntity) parent.getAdapter().getItem(position);
        if (projectEntity != null) {
            ProjectDetailActivity.jumpToCurrentPage(getActivity(), projectEntity, 3, 0);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        final ProjectEntity projectEntity = (ProjectEntity) arg0.getAdapter().getItem(arg2);
        if (projectEntity != null) {
            createPopupWindow(arg1, projectEntity);
        }
        // Consumes the long press so that no ordinary item click follows the popup.
        return true;
    }

    @Override
    public void refresh() {
        // Skips the callback when the fragment is no longer attached, so the helper is never
        // touched without an activity.
        if (isAdded()) {
            // The old rows are dropped before reloading, so the refresh result replaces them
            // rather than extending them.
            listViewHelper.clearData();
            listViewHelper.refresh();
        }
    }

    @Override
    public void refreshComplete(List<ProjectEntity> t) {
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

    private void createPopupWindow(View view, final ProjectEntity projectEntity) {
        CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(getActivity(), projectEntity.getName());
        // The popup's copy button is relabelled to delete and is the only action offered.
        popupWindow.getmPopupCopyText().setText("删除");

        popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {
            @Override
            public void onCopyBtnClick(String copyContent) {
                // The delete goes through the presenter; the row disappears only when
                // deleteProject is called back.
                iMyCreateProjectPagePresenter.clickDeleteBtn(projectEntity);
            }
        });

        // Places the popup horizontally at half the screen width and vertically at the pressed
        // row's top. For example, a 720-pixel-wide screen and a row top at 300 give (360, 300).
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                SizeUtils.getScreenWidth(getActivity()) / 2, location[1]);
    }

    @Override
    public void deleteProject(ProjectEntity projectEntity) {
        // Removes the first entry equal to the entity, then notifies the adapter and refreshes the
        // helper so the deleted row is no longer drawn.
        mAdapter.getData().remove(projectEntity);
        mAdapter.notifyDataSetChanged();
        listViewHelper.updateList();
    }

    @Override
    public void updateList() {
        listViewHelper.updateList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page record that onPageEnd in onPause closes.
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }

}
