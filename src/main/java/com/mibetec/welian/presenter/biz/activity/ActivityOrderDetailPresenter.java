/*
 * Runs the order screen for an activity sign-up in one of several modes. setup stores the mode and
 * data and must be called before start. start either renders a new sign-up form from the activity
 * and the chosen tickets, or loads an existing order or ticket by orderNo and renders its status.
 * submitFields then creates an order, free or paid, or asks to cancel; paid orders go through the
 * AliPay helper given by setAliPay. Each network answer goes to a static nested callback that
 * holds the presenter, writes its shared fields, redraws the view and posts EventBus events about
 * sign-up and record changes.
 */
package com.mibetec.welian.presenter.biz.activity;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.ActivityRecord;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.net.bean.resp.OrderItemResp;
import com.mibetec.welian.datasource.net.bean.resp.OrderResp;
import com.mibetec.welian.datasource.net.bean.resp.TicketDetailResp;
import com.mibetec.welian.datasource.net.repository.SignUpRepository;
import com.mibetec.welian.ui.activity.activities.ActivityOrderDetailActivity;
import com.pelroren.entity.eventbus.ActivityChangedEventBusEntity;
import com.pelroren.entity.eventbus.ActivityRecordEvent;
import com.pelroren.entity.eventbus.SignUpActivityEventBusEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;
import org.vellarex.pay.alipay.AliPay;

/**
 * Order detail presenter. Its nested callback classes read and write its package-private fields
 * (activityDetail, orderDetail, orderNo, payMode) and its view directly.
 */
public class ActivityOrderDetailPresenter extends BasePresenter<ActivityOrderDetailActivity> {

    /**
     * Set by setup. start closes the screen when it is null, and the order callbacks set its
     * signUpStatus to 1 before posting it.
     */
    ActivityDetailResp activityDetail;
    /**
     * Filled by the ticket and order detail callbacks from the server's answer.
     */
    TicketDetailResp orderDetail;
    /**
     * The key used to load and cancel an existing order; it is also sent in each
     * ActivityRecordEvent posted here.
     */
    String orderNo;
    /**
     * Chooses the branch in start and submitFields. Mode 4 also keeps the ticket list hidden in
     * TicketDetailCallback.
     */
    int payMode;

    SignUpRepository signUpRepository = new SignUpRepository();
    /**
     * The current user's detail is read once at construction. TicketDetailCallback shows it as
     * the contact info.
     */
    UserEntity database = MyApplication.getInstance().getUserDetail();
    /**
     * The tickets chosen before this screen opened. Any ticket with a price above zero and a
     * buyCount above zero sends submitFields down the paid path.
     */
    private ArrayList<OrderItemResp> ticketList;
    /**
     * Stays null until setAliPay is called; pay does nothing while it is null.
     */
    private AliPay payHelper;

    static {
        fixHelper.fixfunchotfix(new int[]{2679, 2680, 2681, 2682, 2683, 2684, 2685, 2686});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ActivityOrderDetailPresenter(ActivityOrderDetailActivity view) {
        super(view);
    }


    /** The sign-up of an existing order (financing), rendered by its status and sub-status. */
    private void loadOrder() {
        // The wait dialog is hidden by the callback's onRequestEnd.
        view.showWaitingDialog();
        signUpRepository.getOrderDetail(orderNo, new OrderDetailCallback(this));
    }

    /** The tickets of an existing sign-up, rendered by the ticket status. */
    private void loadTickets() {
        view.showWaitingDialog();
        signUpRepository.getTicketDetail(orderNo, new TicketDetailCallback(this));
    }

    /**
     * payMode: 1 sign up, 2 buy the chosen tickets, 3 view a financing sign-up, 4 and 5 view a
     * sign-up record (activity type 0 and others).
     */
    public void setup(ActivityDetailResp activityDetailResp, ArrayList<OrderItemResp> ticketList, int payMode, String orderNo) {
        // Only stores the values; nothing is loaded or drawn until start.
        this.activityDetail = activityDetailResp;
        this.ticketList = ticketList;
        this.payMode = payMode;
        this.orderNo = orderNo;
    }

    /** Pays a created order; the listener takes the answer of the payment service. */
    public void pay(OrderResp resp) {
        // When no helper has been set, the call returns without showing anything.
        if (payHelper != null) {
            payHelper.pay(resp.payInfo, new OrderPayListener(this, resp));
        }
    }

    /**
     * A missing activityDetail closes the screen first, because every branch shows it. Modes 1 and
     * 2 draw the new-order form at once from the data given to setup, mode 3 loads the order, and
     * any other mode loads the ticket.
     */
    public void start() {
        if (activityDetail == null) {
            view.finish();
            return;
        }
        switch (payMode) {
            case 1:
            case 2:
                // With chosen tickets the list is shown; with a null or empty list, the plain
                // scrolling form is shown.
                if (ticketList != null && !ticketList.isEmpty()) {
                    view.showOrderList();
                    view.setTicketList(ticketList);
                } else {
                    view.showScrollContent();
                }
                view.showActivityDetail(activityDetail);
                // The contact is the locally stored user, read when the presenter was built.
                view.showContactInfo(database);
                // Only the new-order form gets the activity's confs as fields; both loaded views
                // pass null.
                view.showTicketFields(activityDetail.confs, false);
                view.hideActivityInfo();
                view.showConfirmButton();
                break;
            case 3:
                loadOrder();
                break;
            default:
                loadTickets();
                break;
        }
    }

    /**
     * The filled-in form: a new sign-up is sent as an order (free, or to be paid when a chosen
     * ticket has a price); on an existing sign-up the button cancels it, after a confirmation.
     */
    public void submitFields(ArrayList<Map<String, String>> payInfo) {
        // Only modes 1 and 2 create orders. In any other mode the same button asks for
        // confirmation of a cancel instead, and cancelOrder is the call that sends it.
        if (payMode != 1 && payMode != 2) {
            view.showConfirmCancelDialog();
            return;
        }
        // An order counts as paid when at least one ticket has price > 0 and buyCount > 0. For
        // example, tickets (price 0, count 2) and (price 50, count 0) make a free order, while
        // (price 50, count 1) makes it paid. A null list is treated as free.
        boolean paid = false;
        if (ticketList != null) {
            for (OrderItemResp item : ticketList) {
                if (item.price > 0 && item.buyCount > 0) {
                    paid = true;
                }
            }
        }
        view.showWaitingDialog();
        // Both paths send the same createOrder request; only the callback that handles the answer
        // differs.
        if (paid) {
            signUpRepository.createOrder(activityDetail.activityId, ticketList, payInfo, new PaidOrderCallback(this));
        } else {
            signUpRepository.createOrder(activityDetail.activityId, ticketList, payInfo, new FreeOrderCallback(this));
        }
    }

    public void setAliPay(final AliPay payHelper) {
        this.payHelper = payHelper;
    }

    public void cancelOrder() {
        view.showWaitingDialog();
        // Cancels the order identified by orderNo.
        signUpRepository.cancelOrder(orderNo, new CancelOrderCallback(this));
    }

    /**
     * Renders an existing ticket read-only: the bottom layout is hidden, and the status label and
     * colour come from ticketStatus.
     */
    static class TicketDetailCallback
            extends NetCallback<ApiResponse<TicketDetailResp>> {
        final ActivityOrderDetailPresenter presenter;

        TicketDetailCallback(ActivityOrderDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public boolean onResponse(int type, int page, int count, ApiResponse<TicketDetailResp> data, ResponseInfo info) {
            // A null payload shows an error toast and closes the screen; onError closes it too.
            if (data.data == null) {
                ToastUtils.showToast(R.string.network_request_error);
                presenter.view.finish();
            } else {
                presenter.orderDetail = data.data;
                // An order with status 3 is not shown here. Instead a record event carrying this
                // status and the ticketStatus is posted, the ticket view is opened for orderNo,
                // and this screen is closed.
                if (3 == presenter.orderDetail.status) {
                    EventBus.getDefault().post(new ActivityRecordEvent(presenter.orderNo, presenter.orderDetail.status, presenter.orderDetail.ticketStatus, 2));
                    ((ActivityOrderDetailActivity) presenter.view).openTicketView(presenter.orderNo);
                    presenter.view.finish();
                } else {
                    // Mode 4 never shows the ticket list, even when tickets exist; other modes
                    // show it only when the list is non-null and non-empty.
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
                    // ticketStatus 1 is the only value with the theme colour and the
                    // cancel-sign-up text. Values 3 to 8 each get their own text in grey, and 2 or
                    // any unlisted value falls through to the unpaid text. For example, 7 shows
                    // ticket_status_refunding in bg_disabled_gray.
                    switch (presenter.orderDetail.ticketStatus) {
                        case 1:
                            statusText = R.string.ticket_cancel_sign_up;
                            statusColor = R.color.theme_color;
                            break;
                        case 3:
                            statusText = R.string.ticket_status_finished;
                            statusColor = R.color.bg_disabled_gray;
                            break;
                        case 4:
                            statusText = R.string.ticket_status_cancelled;
                            statusColor = R.color.bg_disabled_gray;
                            break;
                        case 5:
                            statusText = R.string.ticket_status_expired;
                            statusColor = R.color.bg_disabled_gray;
                            break;
                        case 6:
                            statusText = R.string.ticket_status_not_passed;
                            statusColor = R.color.bg_disabled_gray;
                            break;
                        case 7:
                            statusText = R.string.ticket_status_refunding;
                            statusColor = R.color.bg_disabled_gray;
                            break;
                        case 8:
                            statusText = R.string.ticket_status_refunded;
                            statusColor = R.color.bg_disabled_gray;
                            break;
                        default:
                            statusText = R.string.order_status_unpaid;
                            statusColor = R.color.bg_disabled_gray;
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
         * Any error closes the screen.
         */
        @Override
        public boolean onError(int code, String message, ResponseInfo info) {
            presenter.view.finish();
            return true;
        }
    }

    /**
     * Like TicketDetailCallback, but it renders from status and subStatus instead of ticketStatus. It shows the
     * contact from the response rather than the local user.
     */
    static class OrderDetailCallback
            extends NetCallback<ApiResponse<TicketDetailResp>> {
        final ActivityOrderDetailPresenter presenter;

        OrderDetailCallback(ActivityOrderDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public boolean onResponse(int type, int page, int count, ApiResponse<TicketDetailResp> data, ResponseInfo info) {
            if (data.data == null) {
                ToastUtils.showToast("出错啦");
                presenter.view.finish();
            } else {
                // The contact shown comes from the response, not from the stored user, and the
                // ticket list is never shown in this view.
                presenter.orderDetail = data.data;

                ((ActivityOrderDetailActivity) presenter.view).showScrollContent();

                ((ActivityOrderDetailActivity) presenter.view).showActivityDetail(presenter.activityDetail);
                ((ActivityOrderDetailActivity) presenter.view).showContactInfo(data.data.contact);
                ((ActivityOrderDetailActivity) presenter.view).showTicketFields((ArrayList) null, false);
                int statusText;
                // Status 3 takes its text from subStatus: 0, 1 and 2 each replace it, and any
                // other subStatus keeps the signed-up text. For example, status 3 with subStatus 5
                // shows order_status_signed_up, while status 4 shows pending review whatever
                // subStatus is. Every text uses the grey colour.
                switch (presenter.orderDetail.status) {
                    case 3:
                        statusText = R.string.order_status_signed_up;
                        switch (presenter.orderDetail.subStatus) {
                            case 0:
                                statusText = R.string.ticket_status_checked_in;
                                break;
                            case 1:
                                statusText = R.string.ticket_status_finished;
                                break;
                            case 2:
                                statusText = R.string.ticket_status_cancelled;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 4:
                        statusText = R.string.order_status_pending_review;
                        break;
                    case 5:
                        statusText = R.string.order_status_rejected;
                        break;
                    default:
                        statusText = R.string.order_status_unpaid;
                        break;
                }
                ((ActivityOrderDetailActivity) presenter.view).showStatus(R.color.bg_disabled_gray, statusText);
                // The info block is drawn from project only when both activity and activity.info
                // are non-null.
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

        @Override
        public boolean onError(int code, String message, ResponseInfo info) {
            presenter.view.finish();
            return true;
        }
    }

    /**
     * Completes a free sign-up at once with no payment step. Success marks the activity signed up,
     * posts the events and closes the screen. A null payload only shows a toast and leaves the
     * form open.
     */
    static class FreeOrderCallback
            extends NetCallback<ApiResponse<OrderResp>> {
        final ActivityOrderDetailPresenter presenter;

        FreeOrderCallback(ActivityOrderDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public boolean onResponse(int type, int page, int count, ApiResponse<OrderResp> data, ResponseInfo info) {
            if (data.data != null) {
                OrderResp order = data.data;
                presenter.activityDetail.signUpStatus = 1;
                // The detail page shows the new ticket and the "my tickets" state (3).
                ActivityRecord record = new ActivityRecord();
                // Only the ticket number is filled in on the record.
                record.ticketId = order.ticketNo;
                ArrayList<ActivityRecord> signUps = new ArrayList<ActivityRecord>();
                signUps.add(record);
                // Posted before ActivityChangedEventBusEntity, with activityDetail already at
                // signUpStatus 1.
                EventBus.getDefault().post(new SignUpActivityEventBusEntity(SignUpActivityEventBusEntity.ActivityType.Free, 3, signUps));
                EventBus.getDefault().post(new ActivityChangedEventBusEntity(presenter.activityDetail, ActivityChangedEventBusEntity.ActvitiyOpreateType.SignUp));
                ToastUtils.showToast(R.string.sign_up_success);
                presenter.view.finish();
            } else {
                ToastUtils.showToast("提交订单失败");
            }
            return true;
        }

        @Override
        public void onRequestEnd() {
            ((ActivityOrderDetailActivity) presenter.view).hideWaitingDialog();
        }
    }

    /**
     * Hands the created order to pay; a null payload only shows a toast.
     */
    static class PaidOrderCallback
            extends NetCallback<ApiResponse<OrderResp>> {
        final ActivityOrderDetailPresenter presenter;

        PaidOrderCallback(ActivityOrderDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public boolean onResponse(int type, int page, int count, ApiResponse<OrderResp> data, ResponseInfo info) {
            if (data.data != null) {
                OrderResp order = data.data;
                presenter.pay(order);
            } else {
                ToastUtils.showToast("提交订单失败");
            }
            return true;
        }

        @Override
        public void onRequestEnd() {
            ((ActivityOrderDetailActivity) presenter.view).hideWaitingDialog();
        }
    }

    /**
     * On success it posts an ActivityRecordEvent with the order's new status and closes the
     * screen. A null payload leaves the screen open with no toast.
     */
    static class CancelOrderCallback
            extends NetCallback<ApiResponse<TicketDetailResp>> {
        final ActivityOrderDetailPresenter presenter;

        CancelOrderCallback(ActivityOrderDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public boolean onResponse(int type, int page, int count, ApiResponse<TicketDetailResp> data, ResponseInfo info) {
            if (data.data != null) {
                ToastUtils.showToast(R.string.ticket_cancelled);
                EventBus.getDefault().post(new ActivityRecordEvent(presenter.orderNo, data.data.status, 1));
                presenter.view.finish();
            }
            return true;
        }

        @Override
        public void onRequestEnd() {
            ((ActivityOrderDetailActivity) presenter.view).hideWaitingDialog();
        }
    }

    /**
     * Keeps the created order so onPaySuccess can confirm it by orderId.
     */
    static class OrderPayListener
            implements AliPay.PayListener {
        final ActivityOrderDetailPresenter presenter;
        final OrderResp order;

        OrderPayListener(ActivityOrderDetailPresenter presenter, OrderResp order) {
            this.presenter = presenter;
            this.order = order;
        }

        @Override
        public void onPayFailed(String message) {
            ToastUtils.showToast(message);
        }

        @Override
        public void onPayConfirming() {
            ToastUtils.showToast("支付结果确认中");
        }

        /**
         * On success the close-tip dialog is shown first, and the server is then told of the
         * payment. The local activity is marked signed up before the change event is posted. The
         * screen is not closed here.
         */
        @Override
        public void onPaySuccess() {
            ((ActivityOrderDetailActivity) presenter.view).showCloseTipDialog();
            EventBus.getDefault().post(new SignUpActivityEventBusEntity(SignUpActivityEventBusEntity.ActivityType.NoFree));
            // confirmPayment is given a null callback, so its answer is not handled here.
            presenter.signUpRepository.confirmPayment(this.order.orderId, null);
            presenter.activityDetail.signUpStatus = 1;
            EventBus.getDefault().post(new ActivityChangedEventBusEntity(presenter.activityDetail, ActivityChangedEventBusEntity.ActvitiyOpreateType.SignUp));
        }

        @Override
        public void onAlipayNotInstalled() {
            ToastUtils.showToast(org.jalvedex.R.string.not_install_alipay);
        }
    }

    /**
     * Treats any response as a successful purchase: it marks the activity signed up, posts the
     * same two events as a paid sign-up, and closes the screen.
     */
    static class PurchaseCallback
            extends NetCallback<ApiResponse2> {
        final ActivityOrderDetailPresenter presenter;

        PurchaseCallback(ActivityOrderDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public boolean onResponse(int type, int page, int count, ApiResponse2 data, ResponseInfo info) {
            ToastUtils.showToast("购买成功");
            EventBus.getDefault().post(new SignUpActivityEventBusEntity(SignUpActivityEventBusEntity.ActivityType.NoFree));
            presenter.activityDetail.signUpStatus = 1;
            EventBus.getDefault().post(new ActivityChangedEventBusEntity(presenter.activityDetail, ActivityChangedEventBusEntity.ActvitiyOpreateType.SignUp));
            ((ActivityOrderDetailActivity) presenter.view).finish();
            return true;
        }

        @Override
        public void onRequestEnd() {
            ((ActivityOrderDetailActivity) presenter.view).hideWaitingDialog();
        }
    }
}
