/*
 * Extends the refresh contract for a circle member list with setup from a Bundle, clicks, search,
 * transfer and member deletion.
 */
package com.mibetec.entity.presenter.ui.circle;

import android.os.Bundle;

import com.mibetec.entity.UserInfo;
import com.belbebex.view.IRefreshPresenter;

public interface ICircleMemberListPresenter extends IRefreshPresenter {
    void refreshInAll();
    void clickItem(UserInfo userItem);
    void longClickItem(UserInfo userItem, int position);
    void clickSearchView();
    void transfer(int position);

    void initDataFromPage(Bundle bundle);
    int getCircleId();
    int getType();

    void searchForWord(String keyword);

    /**
     * Takes both the member uid and the list position.
     */
    void deleteMember(int memberUid,int position);

}
