/*
 * Declares the actions of the settings page, one per tappable row such as version check and
 * logout, plus logout itself.
 */
package com.mibetec.entity.presenter.ui.me;

public interface ISettingPagePresenter {


    void clickNewVersionCheckLayout(String version);
    void clickGiveMeScoresLayout();
    void clickRecommandToFriendLayout();
    void clickPriInfoLayout();
    void clickAboutWelianLayout();
    void clickLogoutLayout();
    void logout();
}
