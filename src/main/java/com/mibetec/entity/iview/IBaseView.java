/*
 * Common view contract for progress indicators, toasts, error-response display and closing; most
 * view interfaces in this package tree extend it.
 */
package com.mibetec.entity.iview;

import com.mibetec.entity.base.BaseErrorResponseEntity;

public interface IBaseView {
    void showProgress();

    void showProgress(String text);

    void showProgress(boolean hasMask);

    void showProgress(boolean hasMask, String text);

    void hideProgress();

    void showToast(String text);

    void showToast(int textId);

    /**
     * The error display overloads take the same error entity, alone, with a request code, or with
     * a phone string.
     */
    void showToastOrDialogWithCode(BaseErrorResponseEntity errResponse);

    void showToastOrDialogWithCode(BaseErrorResponseEntity errResponse,int reqCode);

    void showToastOrDialogWithCode(BaseErrorResponseEntity errResponse,String phone);

    void close();
}
