/*
 * Contract for a phone verification page: show its info, request a code, then submit mobile and
 * code.
 */
package com.mibetec.entity.presenter.ui.account;

public interface IPhoneVerifyPagePresenter {
    void showPageInfo();

    void clickToGetCode(String mobile);

    void clickToAuthOrRevise(String mobile, String code);
}
