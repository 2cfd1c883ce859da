/*
 * Handles the server answer to the cancel request started by ActiveViewTicketPresenter.cancel.
 * When data is present it toasts, posts an ActivityRecordEvent with the presenter's ticket id, the
 * returned activity id and 1, then closes the page; with null data nothing is shown. ticketId is
 * read when the answer arrives, so it is whatever value was set last.
 */
package com.mibetec.welian.presenter.biz.activity;

import com.mibetec.welian.R;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.TicketDetailResp;
import com.pelroren.entity.eventbus.ActivityRecordEvent;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

import de.greenrobot.event.EventBus;

class CancelTicketCallback extends NetCallback<ApiResponse<TicketDetailResp>> {

    final ActiveViewTicketPresenter presenter;

    CancelTicketCallback(ActiveViewTicketPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean interceptResult(int requestId, int what, int arg1, ApiResponse<TicketDetailResp> response, ResponseInfo info) {
        if (response.data != null) {
            presenter.view.showToast(R.string.ticket_cancelled);
            TicketDetailResp detail = response.data;
            EventBus.getDefault().post(new ActivityRecordEvent(presenter.ticketId, detail.activityId, 1));
            presenter.view.finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        presenter.view.hideProgress();
    }
}
