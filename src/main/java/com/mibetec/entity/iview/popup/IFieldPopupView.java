/*
 * Popup view for picking investor industries from a list. Like the city popup, it declares its own
 * progress and error methods instead of extending IBaseView.
 */
package com.mibetec.entity.iview.popup;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.entity.InvestorIndustry;

import java.util.List;

public interface IFieldPopupView {
    void showProgress();

    void hideProgress();

    void showToastOrDialogWithCode(BaseErrorResponseEntity errResponse,int reqCode);

    void showFieldPopupWindow(List<InvestorIndustry> InvestorIndustryList);
}
