/*
 * View contract that shows the received, feedback and interview counts.
 */
package com.mibetec.welian.activity.me.delivery;

import com.mibetec.entity.iview.IBaseView;

public interface IInvestorGetDeliveryDataView extends IBaseView {

    void showCicrleViewInfo(int received , int feedback , int interview);
}
