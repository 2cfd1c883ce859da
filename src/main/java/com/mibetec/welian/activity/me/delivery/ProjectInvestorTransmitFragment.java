/*
 * Shows the deliveries an investor received as a swipe-to-refresh list. The list starts on the
 * pending filter and can be switched through a bottom sheet dialog. This fragment is the view for
 * three presenters: one for list loading and filtering, one for the dialog choices, and one that
 * applies delivery change events to the loaded list. The fragment is registered on the default
 * EventBus from onCreate to onDestroy. When a ProjectOfDeliveryChangedEventBusEntity arrives, the
 * live list data and the current status go to the change presenter, which edits the list and asks
 * for a redraw.
 */
package com.mibetec.welian.activity.me.delivery;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.mibetec.entity.eventbus.ProjectOfDeliveryChangedEventBusEntity;
import com.mibetec.entity.iview.dialog.IBottomListDialogView;
import com.mibetec.entity.presenter.dialog.impl.BottomListDialogPresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Each interface is one role played for a presenter or a widget: list view, item click, dialog
 * view, bottom click, and redraw after an in-place change.
 */
public class ProjectInvestorTransmitFragment extends BaseFragment2 implements IProjectListOfInvestorGetView, AdapterView.OnItemClickListener, IBottomListDialogView, View.OnClickListener, IProjectOfDeliveryChangedView {

    private SwipeRefreshLayout mRefreshListView;
    private LinearLayout mBottomLayout;
    private TextView mTitle;

    private IProjectListOfInvestorGetPresenter iProjectListOfInvestorGetPresenter;
    private IListViewHelper<List<InvestorGetDeliveryEntity>> listViewHelper;
    private BottomListDialogPresenter iBottomListDialogPresenter;
    /**
     * Edits the List that listViewHelper.getData returns, so its changes only show after
     * updateList.
     */
    private IProjectDeliveryStateChangedPresenter iProjectDeliveryStateChangedPresenter;

    public static ProjectInvestorTransmitFragment newInstance() {
        return new ProjectInvestorTransmitFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are received for the
        // fragment's whole life, not only while its view exists.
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
    public void initViews(View view) {
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
        mBottomLayout = (LinearLayout) view.findViewById(R.id.mBottomLayout);
        mTitle = (TextView) view.findViewById(R.id.mTitle);

        mBottomLayout.setOnClickListener(this);
        // Hides ll_num_layout, which this layout includes but this screen does not use.
        view.findViewById(R.id.ll_num_layout).setVisibility(View.GONE);
        // Starting title, which matches the pending filter set in initData. updateBottomBtnText
        // replaces it later.
        mTitle.setText("待反馈");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iBottomListDialogPresenter = new BottomListDialogPresenter(this);
        iProjectListOfInvestorGetPresenter = new ProjectListOfInvestorGetPresenter(this);
        // The same fragment is passed to all three presenters, each through the interface it
        // needs.
        iProjectDeliveryStateChangedPresenter = new IProjectDeliveryStateChangedPresenterImpl(this);

        // Sets whichPageFrom to 1 and typeId to 0 before the helper is built, so the first refresh
        // already uses this request type.
        iProjectListOfInvestorGetPresenter.initRequestType(1 , 0);
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView);

        listViewHelper.setDivider(0);
        listViewHelper.setDividerHeight(10);
        listViewHelper.setRefreshPresenter(iProjectListOfInvestorGetPresenter);
        // The adapter gets the fixed value 2, which is passed through unchanged.
        listViewHelper.setAdapter(new InvestorGetProjectDeliveryAdapterNew(getActivity() , 2));
        listViewHelper.setOnItemClickListener(this);

        listViewHelper.refresh();
    }

    @Override
    public void refresh() {
        // Unlike a plain refresh, this clears the old rows first, so entries from the previous
        // filter are not shown while the new page loads.
        listViewHelper.clearData();
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<InvestorGetDeliveryEntity> investorGetDeliveryEntities) {
        // Results that arrive after the fragment is detached are dropped instead of being handed
        // to the helper.
        if(isAdded())
            listViewHelper.refreshComplete(investorGetDeliveryEntities);
    }

    @Override
    public void loadMoreComplete(List<InvestorGetDeliveryEntity> investorGetDeliveryEntities) {
        if(isAdded())
            listViewHelper.loadMoreDataComplete(investorGetDeliveryEntities);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All click logic stays in the list presenter; jumpToNextPageWhenClickListItem is the
        // callback the view offers for it.
        iProjectListOfInvestorGetPresenter.clickListItem(parent, view, position, id);
    }


    @Override
    public void jumpToNextPageWhenClickListItem(InvestorGetDeliveryEntity investorGetDeliveryEntity) {
        // Opens the project detail with the fixed value 1 and this delivery's order id. The order
        // id is what later change events are matched on.
        ProjectDetailActivity.jumpToCurrentPage(getActivity(), investorGetDeliveryEntity.getProject(), 1, investorGetDeliveryEntity.getOrderid());
    }

    // 当从 项目详情页返回时 会有数据 被传递过来
    public void onEventMainThread(ProjectOfDeliveryChangedEventBusEntity projectOfDeliveryChangedEventBusEntity){
        // Runs on the main thread because of the EventBus onEventMainThread name. It hands over
        // the helper's own data list, not a copy, together with the list presenter's current
        // status, which decides whether the matching entry is updated or removed.
        iProjectDeliveryStateChangedPresenter.onProjectDeliveryStateChanged(projectOfDeliveryChangedEventBusEntity, listViewHelper.getData(), iProjectListOfInvestorGetPresenter.getStatus());
    }

    @Override
    public void updateBottomBtnText(String text) {
        // The title, not a separate button label, shows the current filter name.
        mTitle.setText(text);
    }

    @Override
    public void showBottomListDialogData(List<BottomListDialogEntity> data) {
        // A new adapter and dialog are built each time the list is opened, so no state is kept
        // between openings.
        BottomListDialogAdapter bottomListDialogAdapter = new BottomListDialogAdapter(getActivity());
        bottomListDialogAdapter.setData(data, true);

        BottomListDialog bottomListDialog = new BottomListDialog(getActivity(), bottomListDialogAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BottomListDialogEntity bottomListDialogEntity = (BottomListDialogEntity) parent.getAdapter().getItem(position);
                if(bottomListDialogEntity != null){
                    // Keeps whichPageFrom at 1, as in initData, and switches only the status to
                    // the chosen entry's id. An entry read back as null is ignored.
                    iProjectListOfInvestorGetPresenter.changeRequestType(1 , bottomListDialogEntity.id);
                }
            }
        });
        bottomListDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBottomLayout:
                // Asks the dialog presenter for the option list of type 2; the options come back
                // through showBottomListDialogData.
                iBottomListDialogPresenter.initDialog(2);
                break;
        }
    }

    @Override
    public void updateList() {
        // Redraws only while the fragment is added, since change events can reach it at any point
        // until onDestroy.
        if(isAdded())
            listViewHelper.updateList();
    }

    @Override
    public void onResume() {
        super.onResume();
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible period is reported as one start and
        // one end.
        CalculateManager.onPageEnd(this);
    }
}
