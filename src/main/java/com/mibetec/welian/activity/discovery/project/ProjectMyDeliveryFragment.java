/*
 * Lists the user's projects so one can be sent to the investor given by the uid and name
 * arguments. Loading is handled by a presenter that is the list helper's refresh presenter. It
 * reports back through the view methods here: refresh, refreshComplete, loadMoreComplete,
 * addProject and updateList. A tap opens a yes/no dialog, and only its OK button calls deliver.
 * deliver posts the project id and the investor uid, and on success posts a finish event of type
 * MyBPListActivity.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonElement;
import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.FinishActivityEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectMyDeliveryListView;
import com.mibetec.entity.presenter.impl.ProjectMyDeliveryPresenter;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.welian.R;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The user's projects to choose one to deliver to an investor (uid, name): a tap asks to confirm,
 * then the project is sent and the choosing screens close.
 */
public class ProjectMyDeliveryFragment extends BaseFragment2 implements IProjectMyDeliveryListView,
        AdapterView.OnItemClickListener {

    /**
     * The uid is handed to the presenter for loading and again to the send request.
     */
    private static final String UID = "uid";
    private static final String NAME = "name";

    private SwipeRefreshLayout refreshLayout;
    private SwipeListViewHelper<List<ProjectEntity>> listViewHelper;
    /**
     * Kept so addProject can append to the adapter's data directly.
     */
    private ProjectAdapter adapter;

    public static ProjectMyDeliveryFragment newInstance(int uid, String name) {
        ProjectMyDeliveryFragment fragment = new ProjectMyDeliveryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(UID, uid);
        bundle.putString(NAME, name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        listViewHelper = new SwipeListViewHelper<List<ProjectEntity>>(refreshLayout);
        adapter = new ProjectAdapter(getActivity());
        ProjectMyDeliveryPresenter presenter = new ProjectMyDeliveryPresenter(this);
        // The presenter receives the investor uid before it is installed and before the first
        // refresh is started.
        presenter.getDataFromFormalPage(getArguments().getInt(UID));
        listViewHelper.setRefreshPresenter(presenter);
        listViewHelper.setAdapter(adapter);
        listViewHelper.setOnItemClickListener(this);
        listViewHelper.refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Final so the dialog callback can send this exact project after the user confirms.
        final ProjectEntity project = (ProjectEntity) parent.getAdapter().getItem(position);
        if (project == null) {
            return;
        }
        // The prompt names the investor, taken from the name argument.
        new YesOrNoDialog(getActivity(), new YesOrNoDialogEntity("确定向" + getArguments().getString(NAME) + "投递该项目?", "", "取消", "确定"),
                new OnYesOrNoDialogClickListener() {
                    @Override
                    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                        // Any other button closes the dialog without sending.
                        if (yesOrNoType == YesOrNoType.BtnOk) {
                            deliver(project);
                        }
                    }
                }).show();
    }

    final void deliver(ProjectEntity project) {
        // The request carries the project's pid and the investor uid from the arguments.
        Request<JsonElement> request = DiscoveryApi.InvestorModel.sendProject(project.getPid(), getArguments().getInt(UID));
        HttpApi.getInstance().post2(DiscoveryApi.InvestorModel.Send_Project, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                // On success a toast is shown and the finish event is posted; the list in this
                // fragment is left as it is.
                showToast("投递成功");
                EventBus.getDefault().post(new FinishActivityEventBusEntity(FinishActivityEventBusEntity.FinishViewType.MyBPListActivity));
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                // A failure only shows the server's error message; nothing is retried.
                showToast(error.getErrorMsg());
            }
        }, request, true);
    }

    /**
     * Called by the presenter to reload. Existing rows are cleared first, and the call is skipped
     * when the fragment is detached so no views are touched.
     */
    @Override
    public void refresh() {
        if (isAdded()) {
            listViewHelper.clearData();
            listViewHelper.refresh();
        }
    }

    @Override
    public void refreshComplete(List<ProjectEntity> projects) {
        // Results that arrive after the fragment is detached are dropped.
        if (isAdded()) {
            listViewHelper.refreshComplete(projects);
        }
    }

    @Override
    public void loadMoreComplete(List<ProjectEntity> projects) {
        if (isAdded()) {
            listViewHelper.loadMoreDataComplete(projects);
        }
    }

    @Override
    public void addProject(ProjectEntity projectEntity) {
        // Appends straight into the adapter's list, then asks the helper to redraw.
        adapter.getData().add(projectEntity);
        listViewHelper.updateList();
    }

    @Override
    public void updateList() {
        listViewHelper.updateList();
    }
}
