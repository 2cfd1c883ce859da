/*
 * Gathers the data fetched before a withdrawal: the balance, a remark, an arrival time as a long,
 * and the list of BankCardInfo entries.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 提现前的检查
 */
public class WithdrawCheckResp extends DataItem {
    @SerializedName("balance")
    public long balance;
    @SerializedName("remark")
    public String remark;
    @SerializedName("arrivaltime")
    public long arrivalTime;
    @SerializedName("bankcards")
    public ArrayList<BankCardInfo> bankCards;
}
