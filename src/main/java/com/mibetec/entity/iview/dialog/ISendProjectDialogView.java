/*
 * The outer interface only groups the nested single-dialog view. That view repeats a subset of
 * IBaseView's progress and message methods instead of extending it, and adds success and failure
 * outcomes for a send.
 */
package com.mibetec.entity.iview.dialog;

import com.mibetec.entity.base.BaseErrorResponseEntity;

public interface ISendProjectDialogView {
    interface ISendProjectSingleDialogView {
        void hideProgress();

        void showProgress();

        void showToast(String text);

        void showToastOrDialogWithCode(BaseErrorResponseEntity errResponse, String phone);

        void sendSuccess();
        void sendFailed();
    }
}
