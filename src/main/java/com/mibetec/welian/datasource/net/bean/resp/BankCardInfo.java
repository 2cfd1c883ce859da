/*
 * Gson model of a bank card: its numeric id, the account string and the bank's name, each read
 * from the matching key.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 银行卡
 */
public class BankCardInfo extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("account")
    public String account;
    @SerializedName("bankname")
    public String bankName;
}
