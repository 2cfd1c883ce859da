/*
 * Contract for loading phone contacts from the network, refreshing them, reading stored copies and
 * listing them.
 */
package com.mibetec.entity.presenter.ui.account;

public interface IMobileContactPresenter {
    void requestMobileContact();
    void refreshRequestMobileContact();
    void getList();
    void getMobileContactFromDB();
}
