package com.mibetec.entity.presenter.ui.chat;

import android.content.Intent;

/**
 * Presenter for one member's info page inside a group chat.
 */
public interface IGroupChatUserInfoPresenter {
    /**
     * 从上个页面传递过来的数据获取用户数据
     */
    boolean initIntentData(Intent intent);

    void initNewMessageRemindSwitchBtn();

    void initTopSwitchBtn();

    void getUserInfo();

    void clickReportLayout();

    void clickUserLayout();

    void reportUser(String reportContent);

    void onNewMessageRemindSwtichChanged();

    void onTopSwtichChanged();
}
