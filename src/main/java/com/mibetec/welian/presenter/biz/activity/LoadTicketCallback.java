package com.mibetec.welian.presenter.biz.activity;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.TicketDetailResp;
import com.pelroren.entity.eventbus.ActivityRecordEvent;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

import de.greenrobot.event.EventBus;

/**
 * Handles the ticket-detail response. When there is no data it shows a toast and closes the
 * screen. Otherwise it stores the detail, shows it, sets the action button from the status and
 * broadcasts the status.
 */
class LoadTicketCallback extends NetCallback<ApiResponse<TicketDetailResp>> {
    final ActiveViewTicketPresenter presenter;

    LoadTicketCallback(ActiveViewTicketPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public boolean interceptResult(int requestId, int what, int arg1, ApiResponse<TicketDetailResp> response, ResponseInfo info) {
        // Returning early on missing data keeps everything below from reading a null detail.
        if (response.data==null){
            presenter.view.showToast(2131231044);
            presenter.view.finish();
        }else{
            // This is stored before showTicketDetail and the switch run, because both read it back
            // through the presenter.
            presenter.ticketDetail = response.data;
            presenter.view.showTicketDetail(presenter.ticketId, presenter.ticketDetail);
            int textRes = 0, colorRes = 0;
            String text = "";
            boolean enabled = false;
            // Status 1 is the only case that can enable the button, and only when records is null
            // or empty. Status 2 puts the statusDesc text in front of its resource. Any status
            // outside 1 to 8 falls to default and still gets a disabled button.
            switch (presenter.ticketDetail.status){
                case 1:
                    if (presenter.ticketDetail.records!=null && presenter.ticketDetail.records.size()!=0){
                        text = "";
                        textRes = 2131231038;
                        colorRes = 2131624012;
                        enabled = false;
                    }else{
                        text = "";
                        textRes = 2131231037;
                        colorRes = 2131623983;
                        enabled = true;
                    }
                    break;
                case 2:
                    text = StringUtils.getText(presenter.ticketDetail.statusDesc) + "  ";
                    textRes = 2131231041;
                    colorRes = 2131624012;
                    enabled = false;
                    break;
                case 3:
                    text = "";
                    textRes = 2131231042;
                    colorRes = 2131624012;
                    enabled = false;
                    break;
                case 4:
                    text = "";
                    textRes = 2131231039;
                    colorRes = 2131624012;
                    enabled = false;
                    break;
                case 5:
                    text = "";
                    textRes = 2131231036;
                    colorRes = 2131624012;
                    enabled = false;
                    break;
                case 6:
                    text = "";
                    textRes = 2131231040;
                    colorRes = 2131624012;
                    enabled = false;
                    break;
                case 7:
                    text = "";
                    textRes = 2131231035;
                    colorRes = 2131624012;
                    enabled = false;
                    break;
                case 8:
                    text = "";
                    textRes = 2131231034;
                    colorRes = 2131624012;
                    enabled = false;
                    break;
                default:
                    text = "";
                    textRes = 2131231043;
                    colorRes = 2131624012;
                    enabled = false;
                    break;
            }
            presenter.view.setActionButton(text, textRes, colorRes, enabled);

            // This is posted only after data arrived and the button was set. It carries the ticket
            // id, the activity id and the status that was just shown.
            EventBus.getDefault().post(new ActivityRecordEvent(presenter.ticketId, presenter.ticketDetail.activityId, presenter.ticketDetail.status, 2));
        }
        return true;
    }

    @Override
    public void onStart() {
        presenter.view.hideProgress();
    }
}
