/*
 * Declares the actions of a user detail page: loading that user's profile and handling taps on its
 * buttons and tabs.
 */
package com.mibetec.entity.presenter.ui.me;

public interface IPersonDetailPagePresenter {

    void getUserInfoDetail();

    void clickAvatarLayout();
    void clickFriendShipBtn();

    void clickTitleRightBtn();

    void clickUserInfoTabHost();
    void clickUserDynamicTabHost();
    void clickUserCommonFriendTabHost();



}
