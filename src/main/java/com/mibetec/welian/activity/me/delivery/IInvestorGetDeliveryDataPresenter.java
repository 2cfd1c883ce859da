/*
 * Presenter contract for investor delivery counts: load them from the server, change them after
 * one delivery gets feedback, or reset them from a refreshed list result.
 */
package com.mibetec.welian.activity.me.delivery;

import com.mibetec.entity.dataresult.InvestorGetDeliveryDataResultEntity;
import com.mibetec.entity.eventbus.UpdateInvestorGetDeliveryEventBusEntity;

public interface IInvestorGetDeliveryDataPresenter {

    void getInvestorInfo();

    void changeDeliveryCount(UpdateInvestorGetDeliveryEventBusEntity updateInvestorGetDeliveryEventBusEntity);

    void updateDeliveryCountByRefreshList(InvestorGetDeliveryDataResultEntity investorGetDeliveryDataResultEntity);
}
