package com.mibetec.entity.presenter.ui.chat;

import android.content.Intent;

/**
 * Presenter for creating or renaming a group chat.
 */
public interface ICreateGroupChatPresenter {
    void requestCreateGroupChat(String param);

    /**
     * Reads the page setup from the intent extras.
     */
    boolean initIntentData(Intent intent);
}
