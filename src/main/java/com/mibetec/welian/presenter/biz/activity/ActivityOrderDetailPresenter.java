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
        //本地方法的实现由热修复组件注册
        fixHelper.fixfunchotfix(new int[]{2679, 2680, 2681, 2682, 2683, 2684, 2685, 2686});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ActivityOrderDetailPresenter(ActivityOrderDetailActivity view) {
        super(view);
    }


    private native void loadOrder();
    private native void loadTickets();

    public native void createOrder(ActivityDetailResp activityDetailResp,ArrayList<OrderItemResp> ticketList,int payMode,String orderNo);

    public native void pay(OrderResp resp);

    public native void loadOrderStatus();

    public native void showPayInfo(ArrayList<Map<String, String>> payInfo);

    public native void startAlipay(final AliPay payHelper);

    public native void confirmOrder();


}
