/*
 * Popup view for financing amount choices, fed from an InvestFilterCondition. It declares its own
 * progress and error methods instead of extending IBaseView.
 */
package com.mibetec.entity.iview.popup;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.entity.InvestFilterCondition;

public interface IFinancingAmountPopupView {
    void showProgress();

    void hideProgress();

    void showToastOrDialogWithCode(BaseErrorResponseEntity errResponse,int reqCode);

    void showFinancingAmountPopupWindow(InvestFilterCondition investFilterCondition);
}
