/*
 * Shows the projects delivered to an investor, filtered by a delivery status chosen from a bottom
 * dialog, together with total, feedback and interview counters. It builds four presenters with
 * itself as their view, and the list presenter is handed to a swipe list helper that shows the
 * pages it returns. Because it registers on the EventBus from onCreate to onDestroy, each page
 * result that the list presenter posts comes back here and is passed to the count presenter. Other
 * posted events update the counts or change single items. Tapping the bottom layout opens the
 * dialog, and picking an entry changes the status filter and reloads the list.
 */
package com.mibetec.welian.activity.me.delivery;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.adapter.BottomListDialogAdapter;
import com.mibetec.adapter.InvestorGetProjectDeliveryAdapterNew;
import com.mibetec.base.BaseFragment2;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.dialog.BottomListDialog;
import com.mibetec.entity.BottomListDialogEntity;
import com.mibetec.entity.InvestorGetDeliveryEntity;
import com.mibetec.entity.dataresult.InvestorGetDeliveryDataResultEntity;
import com.mibetec.entity.eventbus.ProjectOfDeliveryChangedEventBusEntity;
import com.mibetec.entity.eventbus.UpdateInvestorGetDeliveryEventBusEntity;
import com.mibetec.entity.iview.dialog.IBottomListDialogView;
import com.mibetec.entity.presenter.dialog.IBottomListDialogPresenter;
import com.mibetec.entity.presenter.dialog.impl.BottomListDialogPresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 项目投递
 */
public class ProjectOfDeliveryFragment extends BaseFragment2
        implements IProjectListOfInvestorGetView,
        AdapterView.OnItemClickListener,
        IBottomListDialogView,
        View.OnClickListener,
        IInvestorGetDeliveryDataView,
        IProjectOfDeliveryChangedView {

    private SwipeRefreshLayout mRefreshListView;
    /**
     * Wraps the swipe layout; it drives refresh and load-more and owns the header view.
     */
    private IListViewHelper<List<InvestorGetDeliveryEntity>> listViewHelper;
    //底部菜单
    private TextView mTitle, text1, text2, text3, text4, text5, text6;
    /**
     * ll_num_layout is shown only when a refresh returns an empty, non-null list.
     */
    private LinearLayout mBottomLayout, ll_num_layout;
    private InvestorGetProjectDeliveryAdapterNew investorGetProjectDeliveryAdapter;
    private IProjectListOfInvestorGetPresenter iProjectListOfInvestorGetPresenter;
    private IBottomListDialogPresenter iBottomListDialogPresenter;
    private IInvestorGetDeliveryDataPresenter iInvestorGetDeliveryDataPresenter;
    private IProjectDeliveryStateChangedPresenter iProjectDeliveryStateChangedPresenter;

    public static ProjectOfDeliveryFragment newInstance() {
        ProjectOfDeliveryFragment fragment = new ProjectOfDeliveryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so results posted by the list presenter reach this
        // fragment while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_project_investor_get;
    }

    @Override
    public void initViews(View mRootView) {
        mRefreshListView = (SwipeRefreshLayout) mRootView.findViewById(R.id.mRefreshListView);
        mBottomLayout = (LinearLayout) mRootView.findViewById(R.id.mBottomLayout);
        ll_num_layout = (LinearLayout) mRootView.findViewById(R.id.ll_num_layout);
        mTitle = (TextView) mRootView.findViewById(R.id.mTitle);
        text1 = (TextView) mRootView.findViewById(R.id.text1);
        text2 = (TextView) mRootView.findViewById(R.id.text2);
        text3 = (TextView) mRootView.findViewById(R.id.text3);
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
        // This starting label matches the status 0 set by initRequestType in initData.
        mTitle.setText("待反馈");
        text1.setText("0");
        text2.setText( "0%");
        text3.setText( "0%");

        ll_num_layout.setVisibility(View.GONE);

        mBottomLayout.setOnClickListener(this);

        // Must run after listViewHelper is created, because the header is attached through it.
        addHeaderView();
    }

    private void addHeaderView(){
        // The header layout reuses the ids text1 to text3, but they are looked up inside ll, so
        // text4 to text6 are separate views from text1 to text3.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_investor_delivery_count_invest_center, null);
        text4 = (TextView) ll.findViewById(R.id.text1);
        text5 = (TextView) ll.findViewById(R.id.text2);
        text6 = (TextView) ll.findViewById(R.id.text3);
        text4.setText("0");
        text5.setText("0%");
        text6.setText("0%");
        listViewHelper.addHeaderView(ll);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iInvestorGetDeliveryDataPresenter = new InvestorGetDeliveryDataPresenter(this);
        iBottomListDialogPresenter = new BottomListDialogPresenter(this);
        iProjectListOfInvestorGetPresenter = new ProjectListOfInvestorGetPresenter(this);
        iProjectDeliveryStateChangedPresenter = new IProjectDeliveryStateChangedPresenterImpl(this);
        // Type 0 with status 0 (待反馈), set before the first refresh below so that the first request
        // uses this filter.
        iProjectListOfInvestorGetPresenter.initRequestType(0, 0);
        investorGetProjectDeliveryAdapter = new InvestorGetProjectDeliveryAdapterNew(getActivity(), 1);
        listViewHelper.setDivider(0);
        listViewHelper.setDividerHeight(10);
        listViewHelper.setRefreshPresenter(iProjectListOfInvestorGetPresenter);
        listViewHelper.setAdapter(investorGetProjectDeliveryAdapter);
        listViewHelper.setOnItemClickListener(this);
        listViewHelper.refresh();
    }

    /**
     * Receives each page the list presenter posts; greenrobot's onEventMainThread runs on the main
     * thread, so the views can be updated directly.
     */
    public void onEventMainThread(InvestorGetDeliveryDataResultEntity investorGetDeliveryDataResultEntity){
        iInvestorGetDeliveryDataPresenter.updateDeliveryCountByRefreshList(investorGetDeliveryDataResultEntity);
    }
    public void onEventMainThread(UpdateInvestorGetDeliveryEventBusEntity updateInvestorGetDeliveryEventBusEntity){
        iInvestorGetDeliveryDataPresenter.changeDeliveryCount(updateInvestorGetDeliveryEventBusEntity);
    }
    public void onEventMainThread(ProjectOfDeliveryChangedEventBusEntity entity){
        // Passes the adapter's current data and the active status filter so the presenter can
        // update the list for the changed delivery.
        iProjectDeliveryStateChangedPresenter.onProjectDeliveryStateChanged(entity, investorGetProjectDeliveryAdapter.getData(), iProjectListOfInvestorGetPresenter.getStatus());
    }

    @Override
    public void showCicrleViewInfo(int total, int feedback, int invite) {
        // Percentages are rounded to whole numbers. For example total 20, feedback 5, invite 3
        // gives 25% and 15%. A total and feedback of both 0 give NaN, which rounds to 0.
        float p1 = feedback * 100f / total;//反馈
        float p2 = invite * 100f / total;//约谈
        text1.setText(total+"");
        text2.setText(Integer.toString(Math.round(p1)) + "%");
        text3.setText(Integer.toString(Math.round(p2)) + "%");

        // The header copies get the same values so both places show the same numbers.
        text4.setText(total+"");
        text5.setText(Integer.toString(Math.round(p1)) + "%");
        text6.setText(Integer.toString(Math.round(p2)) + "%");
    }

    @Override
    public void updateBottomBtnText(String status_str) {
        mTitle.setText(status_str);
    }

    @Override
    public void refresh() {
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<InvestorGetDeliveryEntity> list) {
        // Results can arrive after the fragment is detached; in that case they are dropped.
        if(isAdded()) {
            // A null list, as from a failure, hides the empty layout; only an empty, non-null list
            // shows it.
            if (list != null && list.isEmpty()) {
                ll_num_layout.setVisibility(View.VISIBLE);
            } else {
                ll_num_layout.setVisibility(View.GONE);
            }
            listViewHelper.refreshComplete(list);
        }
    }

    @Override
    public void loadMoreComplete(List<InvestorGetDeliveryEntity> list) {
        if(isAdded())
            listViewHelper.loadMoreDataComplete(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        iProjectListOfInvestorGetPresenter.clickListItem(parent, view, position, id);
    }

    @Override
    public void jumpToNextPageWhenClickListItem(InvestorGetDeliveryEntity entity) {
        ProjectDetailActivity.jumpToCurrentPage(getActivity(), entity.getProject(), 0, entity.getOrderid());
    }

    @Override
    public void showBottomListDialogData(List<BottomListDialogEntity> entities) {
        BottomListDialogAdapter adapter = new BottomListDialogAdapter(getActivity());
        adapter.setData(entities, true);
        // The chosen entry's id becomes the new status, with the request type kept at 0;
        // changeRequestType then calls refresh here.
        BottomListDialog dialog = new BottomListDialog(getActivity(), adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BottomListDialogEntity entity = (BottomListDialogEntity) parent.getAdapter().getItem(position);
                if (entity != null) {
                    iProjectListOfInvestorGetPresenter.changeRequestType(ProjectListOfInvestorGetPresenter.GET_STARTUP_DELIVERY_TYPE, entity.id);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBottomLayout:
                // The argument 1 is passed through as given to the dialog presenter, which
                // responds through showBottomListDialogData.
                iBottomListDialogPresenter.initDialog(1);
                break;
        }
    }

    @Override
    public void updateList() {
        // Redraws rows after another presenter has changed the adapter's data in place.
        investorGetProjectDeliveryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visible period is counted once.
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }
}
