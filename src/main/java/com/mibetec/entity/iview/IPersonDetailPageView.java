/*
 * View contract for a person detail page. The caller pushes each profile field (name, avatar,
 * city, auth states, counts) through its own show call, and can ask for navigation to chat or to
 * an enlarged avatar.
 */
package com.mibetec.entity.iview;

import io.rong.imlib.model.UserInfo;

public interface IPersonDetailPageView extends IBaseView {
    void showPersonInvestorAuthState(int authState);
    void showPersonMobileAuthState(int bindState);
    void showTitleRightBtn(boolean isSelf);
    void showPersonAvatar(String localUrl);
    void showPersonCity(String city);
    void showCommonFriendCount(int commonFriendCount);
    void showFriendShipBtnState(int friendshipState);
    void showPersonName(String name);
    void showDynamicCount(int dynamicCount);
    void showPersonPositionAndUnit(String positionAndUnit);
    void showAddFriendDialog();
    /**
     * Takes the io.rong messaging library's UserInfo, not the app's own
     * com.mibetec.entity.UserInfo.
     */
    void jumpToChatPage(UserInfo targetUserInfo);
    void jumpToBigHeadPage(String localUrl);
}
