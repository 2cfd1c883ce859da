/*
 * Declares the actions of the user's own profile tab: loading the user from local storage or the
 * network, reacting to taps on each section, and filling each section's tip text.
 */
package com.mibetec.entity.presenter.ui.me;

public interface IMePagePresenter {

    void getUserInfoFromDB();
    void getUserInfoFromNet();
    void clickAvatarLayout();
    void clickFirstFriendLayout();
    void clickSecondFriendLayout();
    void clickUserInfoLayout();
    void clickInvestorCenterLayout();

    void clickMyDynamicLayout();
    void clickMyActivityLayout();
    void clickMyProjectLayout();
    void clickMyRecordLayout();

    void initInvestCenterText();
    void initMyDynamicText();
    void initMyActivityText();
    void initMyProjectText();
    void initMyRecordText();
}
