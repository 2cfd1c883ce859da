package com.mibetec.welian.presenter.biz.activity;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.TicketDetailResp;
import com.mibetec.welian.ui.activity.activities.ActivityOrderDetailActivity;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Like callback 1, but it renders from status and subStatus instead of ticketStatus. It shows the
 * contact from the response rather than the local user.
 */
class ActivityOrderDetailPresenter$2
        extends NetCallback<ApiResponse<TicketDetailResp>> {
    final ActivityOrderDetailPresenter presenter;

    ActivityOrderDetailPresenter$2(ActivityOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onResponse(int type, int page, int count, ApiResponse<TicketDetailResp> data, ResponseInfo info) {
        if (data.data == null) {
            ToastUtils.showToast("出错啦");
            presenter.view.finish();
        } else {
            presenter.orderDetail = data.data;

            ((ActivityOrderDetailActivity) presenter.view).showScrollContent();

            ((ActivityOrderDetailActivity) presenter.view).showActivityDetail(presenter.activityDetail);
            ((ActivityOrderDetailActivity) presenter.view).showContactInfo(data.data.contact);
            ((ActivityOrderDetailActivity) presenter.view).showTicketFields((ArrayList) null, false);
            int statusText;
            // For status 3 the first text is only a fallback. subStatus 0, 1 or 2 replace it, and
            // any other subStatus keeps it.
            switch (presenter.orderDetail.status) {
                case 3:
                    statusText = 2131231028;
                    switch (presenter.orderDetail.subStatus) {
                        case 0:
                            statusText = 2131231038;
                            break;
                        case 1:
                            statusText = 2131231042;
                            break;
                        case 2:
                            statusText = 2131231039;
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    statusText = 2131231024;
                    break;
                case 5:
                    statusText = 2131231027;
                    break;
                default:
                    statusText = 2131231029;
                    break;
            }
            ((ActivityOrderDetailActivity) presenter.view).showStatus(2131624012, statusText);
            // Activity info is shown only when both activity and its info are present.
            if ((presenter.orderDetail.activity != null) && (presenter.orderDetail.activity.info != null)) {
                ((ActivityOrderDetailActivity) presenter.view).showActivityInfo(presenter.orderDetail.project);
            } else {
                ((ActivityOrderDetailActivity) presenter.view).hideActivityInfo();
            }
            ((ActivityOrderDetailActivity) presenter.view).showConfirmButton();
        }
        return true;
    }

    @Override
    public void onRequestEnd() {
        ((ActivityOrderDetailActivity) presenter.view).hideWaitingDialog();
    }

    /**
     * Errors close the page, as a null result does.
     */
    @Override
    public boolean onError(int code, String message, ResponseInfo info) {
        presenter.view.finish();
        return true;
    }
}
