/*
 * Wraps the wallet endpoints: each method posts a fresh ApiParams to a /wallet path and returns
 * the inherited post's int, with the reply delivered through the callback. Four of them send an
 * empty ApiParams, and the rest put their arguments unchanged.
 */
package com.mibetec.welian.datasource.net.api;

import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 钱包的接口
 */
public class PayAssistantRepository extends BaseModel {
    public <T extends ParsedResponse> int getWalletInfo(BaseDataManagerUICallBack<T> callback) {
        return post("/wallet/info", new ApiParams(), callback);
    }

    public <T extends ParsedResponse> int getTransDetail(BaseDataManagerUICallBack<T> callback) {
        return post("/wallet/trans", new ApiParams(), callback);
    }

    /**
     * The order id is a String, put unchanged under orderid.
     */
    public <T extends ParsedResponse> int getWalletResult(String orderId, BaseDataManagerUICallBack<T> callback) {
        return post("/wallet/result", new ApiParams()
                .put("orderid", orderId), callback);
    }

    public <T extends ParsedResponse> int getPhoneVerifyInfo(BaseDataManagerUICallBack<T> callback) {
        return post("/wallet/phone/verify", new ApiParams(), callback);
    }

    /**
     * The Alipay account id is sent as given under alipayid.
     */
    public <T extends ParsedResponse> int bindAlipay(String alipayId, BaseDataManagerUICallBack<T> callback) {
        return post("/wallet/alipay/bind", new ApiParams()
                .put("alipayid", alipayId), callback);
    }

    /**
     * The password String is put as given under password; setPayPassword and verifyPayPassword
     * differ only in their path.
     */
    public <T extends ParsedResponse> int setPayPassword(String password, BaseDataManagerUICallBack<T> callback) {
        return post("/wallet/password/set", new ApiParams()
                .put("password", password), callback);
    }

    public <T extends ParsedResponse> int verifyPayPassword(String password, BaseDataManagerUICallBack<T> callback) {
        return post("/wallet/password/verify", new ApiParams()
                .put("password", password), callback);
    }

    public <T extends ParsedResponse> int checkWithdraw(BaseDataManagerUICallBack<T> callback) {
        return post("/wallet/withdraw/check", new ApiParams(), callback);
    }

    /**
     * The amount is a long and goes out unchanged; withdraw sends the same amount key together
     * with the password.
     */
    public <T extends ParsedResponse> int checkWithdrawAmount(long amount, BaseDataManagerUICallBack<T> callback) {
        return post("/wallet/withdraw/amount", new ApiParams()
                .put("amount", amount), callback);
    }

    /**
     * Both amount and password are always put, under the same keys that the amount check and the
     * password verify use.
     */
    public <T extends ParsedResponse> int withdraw(long amount, String password, BaseDataManagerUICallBack<T> callback) {
        return post("/wallet/withdraw", new ApiParams()
                .put("amount", amount)
                .put("password", password), callback);
    }
}
