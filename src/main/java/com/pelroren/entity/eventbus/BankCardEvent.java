/*
 * Event built in one step through its constructor, carrying the kind of change and the account it
 * concerns.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.net.bean.resp.BankCardInfo;

/**
 * A withdrawal account was bound (type 1) for the wallet.
 */
public class BankCardEvent {
    public int type;
    public BankCardInfo bankCard;

    public BankCardEvent(int type, BankCardInfo bankCard) {
        this.type = type;
        this.bankCard = bankCard;
    }
}
