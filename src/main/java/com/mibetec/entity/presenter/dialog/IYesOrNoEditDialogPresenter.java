/*
 * Declares sending a friend request whose result refers back to a list position.
 */
package com.mibetec.entity.presenter.dialog;

public interface IYesOrNoEditDialogPresenter {

    void addFriendSubmit(int friendId, String msg, int position);
}
