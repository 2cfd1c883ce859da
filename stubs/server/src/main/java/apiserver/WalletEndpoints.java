/* Stand-in API server (see ApiServer): the wallet (/wallet/...): balance, pay password, bound
 * withdrawal account and withdrawals. Amounts are in hundredths of a yuan. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class WalletEndpoints implements ApiServer.EndpointGroup {

    /** The reply code for a withdrawal without a bound account, as the app checks it. */
    static final int NO_ACCOUNT = 21001;
    /** Money reaches the account two days after the withdrawal. */
    static final long ARRIVAL_DELAY = 2L * 24 * 60 * 60 * 1000;

    @Override
    public void register(ApiServer s) {
        s.on("/wallet/info", req -> {
            JsonObject wallet = wallet(req);
            JsonObject info = new JsonObject();
            info.addProperty("balance", wallet.get("balance").getAsLong());
            info.addProperty("pendingamount", wallet.get("pendingamount").getAsLong());
            info.addProperty("paypasswordstatus", wallet.has("paypassword") ? 1 : 0);
            info.addProperty("transdetailurl", "http://127.0.0.1/wallet/trans/" + wallet.get("uid").getAsInt());
            info.addProperty("url", info.get("transdetailurl").getAsString());
            return info;
        });
        s.on("/wallet/trans", req -> {
            JsonObject wallet = wallet(req);
            JsonObject info = new JsonObject();
            info.addProperty("url", "http://127.0.0.1/wallet/trans/" + wallet.get("uid").getAsInt());
            info.addProperty("transdetailurl", info.get("url").getAsString());
            return info;
        });
        s.on("/wallet/password/set", req -> {
            String password = req.required("password", "请输入支付密码");
            wallet(req).addProperty("paypassword", password);
            return null;
        });
        s.on("/wallet/password/verify", req -> {
            checkPassword(wallet(req), req.required("password", "请输入支付密码"));
            return null;
        });
        s.on("/wallet/phone/verify", req -> {
            JsonObject verify = new JsonObject();
            verify.addProperty("authinfo", "apiname=auth&uid=" + wallet(req).get("uid").getAsInt());
            return verify;
        });
        s.on("/wallet/alipay/bind", req -> {
            String account = req.required("alipayid", "绑定账号失败");
            JsonObject card = new JsonObject();
            card.addProperty("account", account);
            card.addProperty("name", "支付宝");
            JsonArray cards = new JsonArray();
            cards.add(card);
            wallet(req).add("bankcards", cards);
            return card;
        });
        s.on("/wallet/withdraw/check", req -> {
            JsonObject wallet = wallet(req);
            JsonObject check = new JsonObject();
            check.addProperty("balance", wallet.get("balance").getAsLong());
            check.addProperty("remark", "提现到账时间以到账账户为准");
            check.addProperty("arrivaltime", System.currentTimeMillis() + ARRIVAL_DELAY);
            check.add("bankcards", wallet.get("bankcards").deepCopy());
            return check;
        });
        s.on("/wallet/withdraw/amount", req -> {
            JsonObject wallet = wallet(req);
            long amount = checkAmount(wallet, req.longValue("amount", 0));
            JsonObject info = new JsonObject();
            info.addProperty("amount", amount);
            info.addProperty("fee", 0);
            return info;
        });
        s.on("/wallet/withdraw", req -> {
            JsonObject wallet = wallet(req);
            long amount = checkAmount(wallet, req.longValue("amount", 0));
            checkPassword(wallet, req.required("password", "请输入支付密码"));
            wallet.addProperty("balance", wallet.get("balance").getAsLong() - amount);
            JsonObject card = wallet.getAsJsonArray("bankcards").get(0).getAsJsonObject();
            JsonObject order = new JsonObject();
            order.addProperty("uid", wallet.get("uid").getAsInt());
            order.addProperty("amount", amount);
            order.addProperty("account", card.get("account").getAsString());
            order.addProperty("arrivaltime", System.currentTimeMillis() + ARRIVAL_DELAY);
            req.store.insert("withdrawals", "orderid", order);
            JsonObject submit = new JsonObject();
            submit.addProperty("orderid", String.valueOf(order.get("orderid").getAsInt()));
            return submit;
        });
        s.on("/wallet/result", req -> {
            int orderId = req.integer("orderid", 0);
            JsonObject order = req.store.find("withdrawals", "orderid", orderId);
            if (order == null || order.get("uid").getAsInt() != req.user().get("uid").getAsInt()) {
                throw new ApiError("提现记录不存在");
            }
            JsonArray lines = new JsonArray();
            lines.add(line("提现金额", yuan(order.get("amount").getAsLong()) + "元"));
            lines.add(line("提现账号", order.get("account").getAsString()));
            lines.add(line("预计到账", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(order.get("arrivaltime").getAsLong()))));
            return lines;
        });
    }

    /** The logged-in user's wallet, made empty on first use. */
    static JsonObject wallet(Req req) throws ApiError {
        return wallet(req.store, req.user().get("uid").getAsInt());
    }

    /** The wallet of uid (a test may give it a balance). */
    public static JsonObject wallet(Store store, int uid) {
        JsonObject wallet = store.find("wallets", "uid", uid);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("uid", uid);
            wallet.addProperty("balance", 0L);
            wallet.addProperty("pendingamount", 0L);
            wallet.add("bankcards", new JsonArray());
            store.table("wallets").add(wallet);
        }
        return wallet;
    }

    private static void checkPassword(JsonObject wallet, String password) throws ApiError {
        if (!wallet.has("paypassword")) {
            throw new ApiError("请先设置支付密码");
        }
        if (!wallet.get("paypassword").getAsString().equals(password)) {
            throw new ApiError("支付密码错误，请重试");
        }
    }

    private static long checkAmount(JsonObject wallet, long amount) throws ApiError {
        if (wallet.getAsJsonArray("bankcards").size() == 0) {
            throw new ApiError(NO_ACCOUNT, "请先绑定提现账号");
        }
        if (amount <= 0) {
            throw new ApiError("提现金额不能为0");
        }
        if (amount > wallet.get("balance").getAsLong()) {
            throw new ApiError("提现金额超过可提现余额");
        }
        return amount;
    }

    private static JsonObject line(String key, String value) {
        JsonObject line = new JsonObject();
        line.addProperty("key", key);
        line.addProperty("value", value);
        return line;
    }

    private static String yuan(long hundredths) {
        return String.format(java.util.Locale.US, "%d.%02d", hundredths / 100, hundredths % 100);
    }
}
