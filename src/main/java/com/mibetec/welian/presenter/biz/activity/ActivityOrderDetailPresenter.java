package com.mibetec.welian.presenter.biz.activity;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.net.bean.resp.OrderItemResp;
import com.mibetec.welian.datasource.net.bean.resp.OrderResp;
import com.mibetec.welian.datasource.net.bean.resp.TicketDetailResp;
import com.mibetec.welian.datasource.net.repository.SignUpRepository;
import com.mibetec.welian.ui.activity.activities.ActivityOrderDetailActivity;

import java.util.ArrayList;
import java.util.Map;

import org.jalvedex.selfui.presenter.BasePresenter;
import org.vellarex.pay.alipay.AliPay;

/**
 * Order detail presenter. The numbered callback classes read and write its package-private fields
 * (activityDetail, orderDetail, orderNo, payMode) and its view directly.
 */
public class ActivityOrderDetailPresenter extends BasePresenter<ActivityOrderDetailActivity> {

    ActivityDetailResp activityDetail;
    TicketDetailResp orderDetail;
    String orderNo;
    int payMode;

    SignUpRepository signUpRepository = new SignUpRepository();
    /**
     * The current user's detail is read once at construction. Ticket-detail callback 1 shows it as
     * the contact info.
     */
    UserEntity database = MyApplication.getInstance().getUserDetail();
    private ArrayList<OrderItemResp> ticketList;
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
        view.showWaitingDialog();
        signUpRepository.getOrderDetail(orderNo, new ActivityOrderDetailPresenter$2(this));
    }

    /** The tickets of an existing sign-up, rendered by the ticket status. */
    private void loadTickets() {
        view.showWaitingDialog();
        signUpRepository.getTicketDetail(orderNo, new ActivityOrderDetailPresenter$1(this));
    }

    /**
     * payMode: 1 sign up, 2 buy the chosen tickets, 3 view a financing sign-up, 4 and 5 view a
     * sign-up record (activity type 0 and others).
     */
    public void setup(ActivityDetailResp activityDetailResp, ArrayList<OrderItemResp> ticketList, int payMode, String orderNo) {
        this.activityDetail = activityDetailResp;
        this.ticketList = ticketList;
        this.payMode = payMode;
        this.orderNo = orderNo;
    }

    /** Pays a created order; the listener takes the answer of the payment service. */
    public void pay(OrderResp resp) {
        if (payHelper != null) {
            payHelper.pay(resp.payInfo, new ActivityOrderDetailPresenter$6(this, resp));
        }
    }

    public void start() {
        if (activityDetail == null) {
            view.finish();
            return;
        }
        switch (payMode) {
            case 1:
            case 2:
                if (ticketList != null && !ticketList.isEmpty()) {
                    view.showOrderList();
                    view.setTicketList(ticketList);
                } else {
                    view.showScrollContent();
                }
                view.showActivityDetail(activityDetail);
                view.showContactInfo(database);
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
        if (payMode != 1 && payMode != 2) {
            view.showConfirmCancelDialog();
            return;
        }
        boolean paid = false;
        if (ticketList != null) {
            for (OrderItemResp item : ticketList) {
                if (item.price > 0 && item.buyCount > 0) {
                    paid = true;
                }
            }
        }
        view.showWaitingDialog();
        if (paid) {
            signUpRepository.createOrder(activityDetail.activityId, ticketList, payInfo, new ActivityOrderDetailPresenter$4(this));
        } else {
            signUpRepository.createOrder(activityDetail.activityId, ticketList, payInfo, new ActivityOrderDetailPresenter$3(this));
        }
    }

    public void setAliPay(final AliPay payHelper) {
        this.payHelper = payHelper;
    }

    public void cancelOrder() {
        view.showWaitingDialog();
        signUpRepository.cancelOrder(orderNo, new ActivityOrderDetailPresenter$5(this));
    }
}
