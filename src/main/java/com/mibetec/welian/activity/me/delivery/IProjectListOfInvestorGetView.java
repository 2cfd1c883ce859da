/*
 * Refreshable list view of InvestorGetDeliveryEntity pages that can also open an item's next page
 * and set the bottom button text.
 */
package com.mibetec.welian.activity.me.delivery;

import com.mibetec.entity.InvestorGetDeliveryEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface IProjectListOfInvestorGetView extends IBaseRefreshListView<List<InvestorGetDeliveryEntity>>{

    public abstract void jumpToNextPageWhenClickListItem(InvestorGetDeliveryEntity investorGetDeliveryEntity);
    public abstract void updateBottomBtnText(String text);
}
