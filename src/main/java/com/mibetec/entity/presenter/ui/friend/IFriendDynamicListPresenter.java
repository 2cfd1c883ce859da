/*
 * Refresh-list presenter contract for a user's dynamic feed, with a cache path, a stored page
 * value, and setup from a Bundle.
 */
package com.mibetec.entity.presenter.ui.friend;

import android.os.Bundle;

import com.belbebex.view.IRefreshPresenter;

public interface IFriendDynamicListPresenter extends IRefreshPresenter {

    String getCachePath();

    int getPageSize();

    void setPageSize(int i);

    void getDataFromArgs(Bundle bundle);
}
