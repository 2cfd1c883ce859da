/*
 * Sends one project to an investor order endpoint from a dialog. A progress indicator shows while
 * the request runs, and success or failure is reported back to the dialog view.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.dialog.ISendProjectDialogView;
import com.mibetec.entity.presenter.dialog.ISendProjectDialogPresenter;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.google.gson.JsonElement;

public class ISendProjectDialogPresenterImpl implements ISendProjectDialogPresenter {

    /**
     * May be null; every use checks it first.
     */
    ISendProjectDialogView.ISendProjectSingleDialogView iSendProjectSingleDialogView;

    public ISendProjectDialogPresenterImpl(ISendProjectDialogView.ISendProjectSingleDialogView iSendProjectSingleDialogView) {
        this.iSendProjectSingleDialogView = iSendProjectSingleDialogView;
    }

    @Override
    public void sendSingleProject(int pid, int oid, String recommend) {
        if (iSendProjectSingleDialogView != null) {
            iSendProjectSingleDialogView.showProgress();
        }

        // The request is built from the project id, the oid and the recommendation text, then
        // posted to the order path. Both callbacks hide the progress before reporting the outcome.
        Request<JsonElement> request = DiscoveryApi.InvestorModel.sendOrder(pid, oid, recommend);
        HttpApi.getInstance().post3("/investor/order", new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                if (iSendProjectSingleDialogView != null) {
                    iSendProjectSingleDialogView.hideProgress();
                    iSendProjectSingleDialogView.sendSuccess();
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity error) {
                if (iSendProjectSingleDialogView != null) {
                    iSendProjectSingleDialogView.hideProgress();
                    iSendProjectSingleDialogView.sendFailed();
                }
            }
        }, request, true);
    }
}
