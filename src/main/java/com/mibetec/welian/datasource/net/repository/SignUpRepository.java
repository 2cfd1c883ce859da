/*
 * Sends the activity order calls: each method packs its arguments into ApiParams and passes them,
 * with the caller's callback, to the inherited post, returning post's int result unchanged. The
 * response type T is chosen by the caller through the callback, not here.
 */
package com.mibetec.welian.datasource.net.repository;

import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 活动报名与订单的接口
 */
public class SignUpRepository extends BaseModel {
    /**
     * confirmPayment names the order by an int id under orderid, while cancelOrder, getOrderDetail
     * and getTicketDetail name it by a String number under orderno.
     */
    public <T extends ParsedResponse> int confirmPayment(int orderId, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/order/confirm", new ApiParams()
                .put("orderid", orderId), callback);
    }

    /**
     * createOrder sends the ticket list and the field maps as given, under tickets and fields,
     * with the activity id under activeid.
     */
    public <T extends ParsedResponse> int createOrder(int activityId, java.util.ArrayList<com.mibetec.welian.datasource.net.bean.resp.OrderItemResp> tickets, java.util.ArrayList<java.util.Map<String, String>> fields, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/order/create", new ApiParams()
                .put("activeid", activityId)
                .put("tickets", tickets)
                .put("fields", fields), callback);
    }

    public <T extends ParsedResponse> int cancelOrder(String orderNo, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/order/cancel", new ApiParams()
                .put("orderno", orderNo), callback);
    }

    public <T extends ParsedResponse> int getOrderDetail(String orderNo, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/order/detail", new ApiParams()
                .put("orderno", orderNo), callback);
    }

    public <T extends ParsedResponse> int getTicketDetail(String orderNo, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/order/ticket", new ApiParams()
                .put("orderno", orderNo), callback);
    }
}
