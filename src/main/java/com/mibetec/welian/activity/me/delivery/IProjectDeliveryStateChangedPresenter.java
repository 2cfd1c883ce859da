/*
 * Presenter contract that applies a delivery change event to a loaded list, given the list's
 * current status filter.
 */
package com.mibetec.welian.activity.me.delivery;

import com.mibetec.entity.InvestorGetDeliveryEntity;
import com.mibetec.entity.eventbus.ProjectOfDeliveryChangedEventBusEntity;

import java.util.List;

public interface IProjectDeliveryStateChangedPresenter {

    public abstract void onProjectDeliveryStateChanged(ProjectOfDeliveryChangedEventBusEntity projectOfDeliveryChangedEventBusEntity, List<InvestorGetDeliveryEntity> data, int status);
}
