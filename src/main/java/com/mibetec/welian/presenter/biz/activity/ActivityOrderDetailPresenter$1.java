package com.mibetec.welian.presenter.biz.activity;

import de.greenrobot.event.EventBus;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.TicketDetailResp;
import com.mibetec.welian.ui.activity.activities.ActivityOrderDetailActivity;
import com.pelroren.entity.eventbus.ActivityRecordEvent;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Handles a ticket-detail response. A null result or an error closes the page.
 */
class ActivityOrderDetailPresenter$1
        extends NetCallback<ApiResponse<TicketDetailResp>> {
    final ActivityOrderDetailPresenter presenter;

    ActivityOrderDetailPresenter$1(ActivityOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onResponse(int type, int page, int count, ApiResponse<TicketDetailResp> data, ResponseInfo info) {
        if (data.data == null) {
            ToastUtils.showToast(R.string.network_request_error);
            presenter.view.finish();
        } else {
            presenter.orderDetail = data.data;
            // Status 3 posts an ActivityRecordEvent with 2 as its last value, opens the ticket
            // view and finishes the page. None of the rendering below runs.
            if (3 == presenter.orderDetail.status) {
                EventBus.getDefault().post(new ActivityRecordEvent(presenter.orderNo, presenter.orderDetail.status, presenter.orderDetail.ticketStatus, 2));
                ((ActivityOrderDetailActivity) presenter.view).openTicketView(presenter.orderNo);
                presenter.view.finish();
            } else {
                // The ticket list is shown only when payMode is not 4 and tickets is non-empty.
                // Otherwise the plain scroll content is shown.
                if ((presenter.payMode != 4) && (presenter.orderDetail.tickets != null) && (presenter.orderDetail.tickets.size() != 0)) {
                    ((ActivityOrderDetailActivity) presenter.view).showOrderList();
                    ((ActivityOrderDetailActivity) presenter.view).setTicketList(presenter.orderDetail.tickets);
                } else {
                    ((ActivityOrderDetailActivity) presenter.view).showScrollContent();
                }
                ((ActivityOrderDetailActivity) presenter.view).showActivityDetail(presenter.activityDetail);
                ((ActivityOrderDetailActivity) presenter.view).showContactInfo(presenter.database);
                ((ActivityOrderDetailActivity) presenter.view).showTicketFields((ArrayList) null, false);
                ((ActivityOrderDetailActivity) presenter.view).hideActivityInfo();
                ((ActivityOrderDetailActivity) presenter.view).hideBottomLayout();
                int statusText;
                int statusColor;
                // The ticket status picks a text resource and a color resource. Only status 1 uses
                // a different color, and unlisted statuses such as 2 get the default text.
                switch (presenter.orderDetail.ticketStatus) {
                    case 1:
                        statusText = 2131231037;
                        statusColor = 2131623983;
                        break;
                    case 3:
                        statusText = 2131231042;
                        statusColor = 2131624012;
                        break;
                    case 4:
                        statusText = 2131231039;
                        statusColor = 2131624012;
                        break;
                    case 5:
                        statusText = 2131231036;
                        statusColor = 2131624012;
                        break;
                    case 6:
                        statusText = 2131231040;
                        statusColor = 2131624012;
                        break;
                    case 7:
                        statusText = 2131231035;
                        statusColor = 2131624012;
                        break;
                    case 8:
                        statusText = 2131231034;
                        statusColor = 2131624012;
                        break;
                    default:
                        statusText = 2131231029;
                        statusColor = 2131624012;
                        break;
                }
                ((ActivityOrderDetailActivity) presenter.view).showStatus(statusColor, statusText);
                ((ActivityOrderDetailActivity) presenter.view).showConfirmButton();
            }
        }
        return true;
    }

    @Override
    public void onRequestEnd() {
        ((ActivityOrderDetailActivity) presenter.view).hideWaitingDialog();
    }

    /**
     * Any request error closes the page without a toast.
     */
    @Override
    public boolean onError(int code, String message, ResponseInfo info) {
        presenter.view.finish();
        return true;
    }
}
