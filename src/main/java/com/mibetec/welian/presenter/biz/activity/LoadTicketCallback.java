/*
 * Turns a ticket detail answer into the ticket page state. With no data it toasts and closes the
 * page. Otherwise it stores the ticket on the presenter, shows it, picks the action button's text,
 * colour and enabled flag from the ticket status, and posts an ActivityRecordEvent carrying that
 * status.
 */
package com.mibetec.welian.presenter.biz.activity;

import com.mibetec.welian.R;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.TicketDetailResp;
import com.pelroren.entity.eventbus.ActivityRecordEvent;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

import de.greenrobot.event.EventBus;

class LoadTicketCallback extends NetCallback<ApiResponse<TicketDetailResp>> {
    final ActiveViewTicketPresenter presenter;

    LoadTicketCallback(ActiveViewTicketPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public boolean interceptResult(int requestId, int what, int arg1, ApiResponse<TicketDetailResp> response, ResponseInfo info) {
        // response itself is read without a check; null data counts as a failed load and closes
        // the page.
        if (response.data==null){
            presenter.view.showToast(R.string.ticket_load_failed);
            presenter.view.finish();
        }else{
            presenter.ticketDetail = response.data;
            presenter.view.showTicketDetail(presenter.ticketId, presenter.ticketDetail);
            // Starting values only; every switch branch assigns all four before they are used.
            int textRes = 0, colorRes = 0;
            String text = "";
            boolean enabled = false;
            // Only status 1 can enable the button. Status 1 with at least one record gives a grey,
            // disabled checked-in label; status 1 with null or empty records gives the
            // theme-coloured cancel label, the one enabled case. Example: status 1 with records of
            // size 0 gives ticket_cancel_sign_up, theme_color and true.
            switch (presenter.ticketDetail.status){
                case 1:
                    if (presenter.ticketDetail.records!=null && presenter.ticketDetail.records.size()!=0){
                        text = "";
                        textRes = R.string.ticket_status_checked_in;
                        colorRes = R.color.bg_disabled_gray;
                        enabled = false;
                    }else{
                        text = "";
                        textRes = R.string.ticket_cancel_sign_up;
                        colorRes = R.color.theme_color;
                        enabled = true;
                    }
                    break;
                // Status 2 alone passes extra text: statusDesc through StringUtils.getText plus
                // two spaces; every other branch passes an empty string.
                case 2:
                    text = StringUtils.getText(presenter.ticketDetail.statusDesc) + "  ";
                    textRes = R.string.ticket_status_reviewing;
                    colorRes = R.color.bg_disabled_gray;
                    enabled = false;
                    break;
                // Statuses 3 to 8 and any other value each get their own label with the grey
                // colour and a disabled button.
                case 3:
                    text = "";
                    textRes = R.string.ticket_status_finished;
                    colorRes = R.color.bg_disabled_gray;
                    enabled = false;
                    break;
                case 4:
                    text = "";
                    textRes = R.string.ticket_status_cancelled;
                    colorRes = R.color.bg_disabled_gray;
                    enabled = false;
                    break;
                case 5:
                    text = "";
                    textRes = R.string.ticket_status_expired;
                    colorRes = R.color.bg_disabled_gray;
                    enabled = false;
                    break;
                case 6:
                    text = "";
                    textRes = R.string.ticket_status_not_passed;
                    colorRes = R.color.bg_disabled_gray;
                    enabled = false;
                    break;
                case 7:
                    text = "";
                    textRes = R.string.ticket_status_refunding;
                    colorRes = R.color.bg_disabled_gray;
                    enabled = false;
                    break;
                case 8:
                    text = "";
                    textRes = R.string.ticket_status_refunded;
                    colorRes = R.color.bg_disabled_gray;
                    enabled = false;
                    break;
                default:
                    text = "";
                    textRes = R.string.ticket_status_unknown;
                    colorRes = R.color.bg_disabled_gray;
                    enabled = false;
                    break;
            }
            // Receives both literal text and a string resource id; text is empty except for status
            // 2.
            presenter.view.setActionButton(text, textRes, colorRes, enabled);

            // Posted on every successful load with the ticket's status and 2 as last argument;
            // CancelTicketCallback uses the three-argument constructor with 1 instead.
            EventBus.getDefault().post(new ActivityRecordEvent(presenter.ticketId, presenter.ticketDetail.activityId, presenter.ticketDetail.status, 2));
        }
        return true;
    }

    @Override
    public void onStart() {
        presenter.view.hideProgress();
    }
}
