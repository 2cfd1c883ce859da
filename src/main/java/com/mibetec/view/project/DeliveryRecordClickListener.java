/*
 * Reports a tapped delivery record as its position in the current financing orders plus the
 * project id.
 */
package com.mibetec.view.project;

import android.view.View;

import com.mibetec.entity.ProjectDeliveryRecordEntity;

/**
 * Hands a tap on one delivery record row to the record view's listener, with the row's place in
 * the records and the project's id.
 */
class DeliveryRecordClickListener implements View.OnClickListener {
    private final ProjectDeliveryRecordView recordView;
    private final ProjectDeliveryRecordEntity record;

    DeliveryRecordClickListener(ProjectDeliveryRecordView recordView, ProjectDeliveryRecordEntity record) {
        this.recordView = recordView;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        if (recordView.listener != null) {
            // indexOf matches by equals and returns the first match, or -1 if the record is no
            // longer in the orders; both descriptor getters must be non-null.
            recordView.listener.onRecordClick(
                    recordView.descriptor.getmProjectFinancingEntity().getOrders().indexOf(record),
                    recordView.descriptor.getProjectDetailEntity().getPid());
        }
    }
}
