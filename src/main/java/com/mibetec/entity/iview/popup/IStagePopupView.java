/*
 * Popup view that only displays a list of investor stages.
 */
package com.mibetec.entity.iview.popup;

import com.mibetec.welian.entity.InvestorStage;

import java.util.List;

public interface IStagePopupView {

    void showStagePopupWindow(List<InvestorStage> InvestorStageList);
}
