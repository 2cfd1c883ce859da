/*
 * Handles the screen that confirms a login made by scanning a code key. validateqrCode asks the
 * server about the key. Status 0 marks the key valid and, if an expiry is given, starts a
 * countdown that reposts itself once a second on the Handler created with the presenter.
 * clickLoginBtn sends action 1 if the key is still valid and 3 otherwise, then closes the
 * fragment. releaseMySource sends action 2 and clears activityIsAlive, which ends the countdown at
 * its next tick. initModel must run before any of these so that iCodeModel exists.
 */
package com.mibetec.entity.presenter.ui.discovery.impl;

import android.os.Bundle;
import android.os.Handler;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.ValidateqrCodeResultEntity;
import com.mibetec.entity.iview.ui.activity.ICodeLoginView;
import com.mibetec.entity.model.ICodeModel;
import com.mibetec.entity.model.impl.CodeModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.discovery.ICodeLoginPresenter;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;

public class CodeLoginPresenter extends BasePresenter<ICodeLoginView> implements ICodeLoginPresenter {

    ICodeModel iCodeModel;

    String key;
    /**
     * False until status 0 arrives; set false again by status 1 or by the countdown running out.
     */
    boolean codeIsValidate = false;
    boolean activityIsAlive = true;

    Handler handler = new Handler();

    /**
     * Delay between countdown ticks in milliseconds.
     */
    static final int timeStep = 1000;
    /**
     * Remaining countdown ticks, loaded from the server's expiry value.
     */
    int leftsec;


    public CodeLoginPresenter(ICodeLoginView mView) {
        super(mView);

        activityIsAlive = true;
        leftsec = 0;
    }

    @Override
    public void initModel() {
        iCodeModel = new CodeModelImpl();
    }

    @Override
    public void getArgsFromPrePage(Bundle data) {
        if (data != null) {
            key = data.getString("EXTRA_KEY", "");
        }
    }

    @Override
    public void clickLoginBtn() {
        // No callback is given, so the outcome of the confirmation is not observed and the
        // fragment closes at once.
        iCodeModel.confirmLogin(key, codeIsValidate ? 1 : 3, null);
        mView.closeFragment();
    }

    @Override
    public void validateqrCode() {
        // A missing or empty key closes the view without any request.
        if (!StringUtils.isEmpty(key)) {
            mView.showProgress();

            iCodeModel.validateqrCode(key, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object data) {
                    mView.hideProgress();

                    if (data == null || !(data instanceof ValidateqrCodeResultEntity))
                        return;

                    ValidateqrCodeResultEntity entity = (ValidateqrCodeResultEntity) data;
                    if (entity != null) {
                        // The confirm text is the default, so a status other than 0 or 1 keeps
                        // codeIsValidate unchanged and shows it.
                        int strId = R.string.code_login_confirm;
                        switch (entity.getStatus()) {
                            case 0: {
                                // An expiry of 0 marks the key valid but starts no countdown, so
                                // it stays valid until release.
                                if (entity.getExpires_time() != 0) {
                                    leftsec = entity.getExpires_time();
                                    handler.postDelayed(runnable, timeStep);
                                }
                                codeIsValidate = true;
                                break;
                            }
                            case 1:
                                codeIsValidate = false;
                                strId = R.string.code_login_notval;
                                break;
                        }
                        mView.updateUIByVal(codeIsValidate, strId);
                    }
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(error);
                    mView.close();
                }
            });
        } else {
            mView.close();
        }
    }

    @Override
    public void releaseMySource() {
        activityIsAlive = false;

        // Action 2 is sent on release whatever the validation state.
        iCodeModel.confirmLogin(key, 2, null);
    }


    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // After release the tick returns without reposting, which ends the chain.
            if (!activityIsAlive) {
                return;
            }

            // The check uses the value before the decrement, so an expiry of 3 ticks three times
            // and hits the timeout on the fourth run, about 4 s after validation. On timeout
            // codeIsValidate is set to false, so a later click sends action 3.
            if (leftsec-- <= 0) {
                codeIsValidate = false;
                mView.updateUIByVal(codeIsValidate, R.string.code_login_timeout);
            } else {
                // Reposting itself keeps exactly one pending tick per running chain.
                handler.postDelayed(this, timeStep);
            }
        }
    };
}
