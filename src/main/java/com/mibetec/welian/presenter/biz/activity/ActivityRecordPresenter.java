/*
 * Shows records the fragment already holds instead of loading them. fetchPage wraps the fragment's
 * own list in a DataResult and hands it straight to the callback as a result. handleEvent finds
 * the record whose ticket matches the event, writes the new status into it, and asks the fragment
 * to redraw that row.
 */
package com.mibetec.welian.presenter.biz.activity;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.ActivityRecord;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.activity.activities.ActiveRecordFragment;
import com.pelroren.entity.eventbus.ActivityRecordEvent;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * The sign-up records of an activity, as the detail page handed them over; an event changes the
 * state of the record it names.
 */
public class ActivityRecordPresenter extends SwipeLayoutPageBizPresenter<ActivityRecord> {
    private ActiveRecordFragment recordFragment;

    public ActivityRecordPresenter(ActiveRecordFragment fragment) {
        super(fragment);
        this.recordFragment = fragment;
    }

    @Override
    protected void fetchPage(int page, int size, boolean isLoadMore, NetCallback<DataResult<ActivityRecord>> callback) {
        DataResult<ActivityRecord> result = new DataResult<ActivityRecord>();
        // The same code is set in the result and passed as the state code, so the page is taken
        // the way a fetched page would be.
        result.code = 1000;
        result.data = recordFragment.getDataList();
        // No request is made and the callback runs before fetchPage returns. Every page, first or
        // later, gets the whole list again.
        callback.interceptResult(0, 1000, 0, result, null);
    }

    /** Type 1 (cancelled) and type 2 (a new state) both give the record its new status. */
    public void handleEvent(ActivityRecordEvent event, ArrayList<ActivityRecord> records) {
        if (event == null || records == null) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            ActivityRecord record = records.get(i);
            // String.valueOf turns the record's ticketId into text, so it matches the event's
            // ticketId only when both texts are equal. Only the first match is changed.
            if (String.valueOf(record.ticketId).equals(event.ticketId)) {
                record.status = event.status;
                // The record was changed in place, so replaceItem receives the same object at
                // index i to redraw its row.
                recordFragment.replaceItem(i, record);
                break;
            }
        }
    }
}
