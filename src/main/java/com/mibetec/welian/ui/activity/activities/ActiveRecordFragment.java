/*
 * Lists an activity's records in a swipe-refresh list whose data is read from the host activity's
 * intent and handed to ActiveSignupAdapter. Refreshing is disabled, and the spinner can only be
 * turned off. ActivityRecordEvent updates arrive through EventBus between onCreate and onDestroy
 * and go to ActivityRecordPresenter. A tap opens either the ticket view or the order detail,
 * depending on the record's status.
 */
package com.mibetec.welian.ui.activity.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mibetec.welian.datasource.net.bean.ActivityRecord;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.presenter.biz.activity.ActivityRecordPresenter;
import com.mibetec.welian.statistics.youmeng.ActivityDetailCalculate;
import com.mibetec.welian.ui.adapter.active.ActiveSignupAdapter;
import com.pelroren.entity.eventbus.ActivityRecordEvent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

public class ActiveRecordFragment extends SwipeRefreshRecycleViewFragment<ActivityRecord, ActiveSignupAdapter.ViewHolder> {

    private String cityName, activeTime;
    private ArrayList<ActivityRecord> records = new ArrayList<>();
    private ActivityDetailResp activityDetail;

    public static ActiveRecordFragment newInstance() {
        ActiveRecordFragment fragment = new ActiveRecordFragment();
        return fragment;
    }

    @Override
    protected boolean shouldLoad() {
        // The extras written by ActiveRecordActivity.jumpToCurrentPage are read from the host
        // activity's intent, not from fragment arguments.
        Intent intent = activity.getIntent();

        if (intent == null) {
            return false;
        } else {
            cityName = intent.getStringExtra("ACTIVE_CITY_NAME");
            activeTime = intent.getStringExtra("ACTIVE_TIME");
            records = (ArrayList<ActivityRecord>) intent.getSerializableExtra("ACTIVE_RECORDS");
            activityDetail = (ActivityDetailResp) intent.getSerializableExtra("EXTRA_ACTIVE_DETAILS");
        }
        // Loading goes ahead even when individual extras are missing, so records can be null here.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy. Without that pairing, a
        // destroyed fragment would go on receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean checkRefreshable() {
        return false;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(ActivityRecordEvent event) {
        // Events are delivered on the main thread and passed to the presenter along with the same
        // records list that the adapter displays.
        getPresenter().handleEvent(event, records);
    }

    @Override
    public BaseRecyclerAdapter<ActivityRecord, ActiveSignupAdapter.ViewHolder> createAdapter() {
        ActiveSignupAdapter adapter = new ActiveSignupAdapter(activity);
        adapter.titleText = cityName;
        adapter.setSubtitleText(activeTime);
        adapter.setData(records);
        return adapter;
    }

    @Override
    public void onItemClick(View view, ActivityRecord obj, int position) {

        // Records with status 5 or 6 open the order detail. Every other status opens the
        // electronic ticket for that row's ticketId.
        if(5 != obj.status && 6 != obj.status){
            ActivityViewTicketActivity.jumpToCurPage(activity, records.get(position).ticketId);
            ActivityDetailCalculate.viewElecTicketDetail();
        }else{
            // Uses the order-detail type 4 when activityType is 0 and 5 otherwise. It takes the
            // first ticket, so activityDetail must be non-null and its tickets list non-empty.
            ActivityOrderDetailActivity.jumpToCurrentPage(activity, null, activityDetail, activityDetail.activityType == 0 ?
                    4 : 5, activityDetail.tickets.get(0).ticketId);
            ActivityDetailCalculate.viewSignUpRecord();
        }
    }

    @Override
    public ListPresenter<ActivityRecord> createPageProvider() {
        return new ActivityRecordPresenter(this);
    }

    /**
     * The cast holds because createPageProvider always returns an ActivityRecordPresenter.
     */
    private ActivityRecordPresenter getPresenter() {
        return (ActivityRecordPresenter) getDataProvider();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Only the value false is passed on, so the refresh indicator can be hidden but never
        // shown.
        if (!refreshing) {
            super.setRefreshing(refreshing);
        }
    }
}
