package com.mibetec.entity.presenter.ui.chat;

import android.content.Context;
import android.os.Bundle;

import com.mibetec.entity.GroupChatEntity;
import com.belbebex.view.IRefreshPresenter;

/**
 * Lifecycle-aware presenter for a group chat list fragment.
 */
public interface IGroupChatFragmentPresenter extends IRefreshPresenter {
    /**
     * Restores fragment state from the given bundle.
     */
    void getDataFromArgs(Bundle savedInstanceState);

    void clickItem(Context context, GroupChatEntity entity);
}
