/*
 * Declares sending one project to a friend with a message.
 */
package com.mibetec.entity.presenter.dialog;

public interface ISendProjectDialogPresenter {

    void sendSingleProject(int projectId, int friendId, String msg);
}
