/*
 * Declares the investor filter conditions as a network fetch through a callback and a synchronous
 * cached read returning an InvestFilterCondition.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.InvestFilterCondition;

public interface IGetScreenConditionModel {
    public void getScreenConditonFromNet(OnNetResponseCallback callback);
    public InvestFilterCondition getScreenConditonFromCache();
}
