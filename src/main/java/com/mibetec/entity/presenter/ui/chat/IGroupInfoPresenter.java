package com.mibetec.entity.presenter.ui.chat;

public interface IGroupInfoPresenter {

    /**
     * Takes the id of the group this page shows.
     */
    void getGroupId(int groupId);

    void getGroupInfoFromNet();

    void getGroupInfoFromDB();

    void longClickGroupNumber();

    void clickGroupAvatarImg();

    void clickGroupAvatarLayout();

    /**
     * Upload the logo first, then send the result to the server.
     */
    void uploadGroupLogoToALiYun(String params1);

    void uploadGroupLogoToSever(String params1);

    void clickActivityPageLayout();

    void clickGroupMemberLayout();

    void clickGroupNameLayout();

    void reviseGroupName(String params1);

    void clickLogoutOrJoinLayout();

    void deleteGroupRequest();

    void logoutGroupRequest();

    void joinGroupSuccess();

    void initTopState();

    void initNewMessageRemindState();

    void changeTopState();

    void changeNewMessageRemindState();

}
