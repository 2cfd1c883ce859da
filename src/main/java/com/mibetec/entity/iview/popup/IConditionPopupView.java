/*
 * Base view that opens a screening popup built from one InvestFilterCondition.
 */
package com.mibetec.entity.iview.popup;

import com.mibetec.entity.iview.IBaseView;
import com.mibetec.welian.entity.InvestFilterCondition;

public interface IConditionPopupView extends IBaseView {
    void showScreenConditionPopupWindow(InvestFilterCondition investFilterCondition);
}
