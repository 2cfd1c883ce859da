/*
 * Popup view for picking a city from a list. It declares only progress, error display with a
 * request code, and the popup itself, rather than extending IBaseView.
 */
package com.mibetec.entity.iview.popup;

import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;

import java.util.List;

public interface ICityPopupView {
    void showProgress();

    void hideProgress();

    void showToastOrDialogWithCode(BaseErrorResponseEntity errResponse,int reqCode);

    void showCityPopupWindow(List<CityEntity> cityList);
}
