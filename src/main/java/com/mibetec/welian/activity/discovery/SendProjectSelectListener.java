/*
 * Serves the project picker dialog for one investor. Every button dismisses the dialog first, and
 * only OK then posts Send_Project through HttpApi, built from the chosen project's pid and the
 * stored investorUid. The outcome is reported only by toast: a fixed success text, or the failure
 * message exactly as received.
 */
package com.mibetec.welian.activity.discovery;

import android.app.Activity;

import com.mibetec.dialog.SendProjectSelectProjectDialog;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

/**
 * The project picked in the send dialog is sent to the investor; the dialog closes at once.
 */
class SendProjectSelectListener implements SendProjectSelectProjectDialog.OnSendProjectSelectProjectListener {
    private final Activity activity;
    private final SendProjectSelectProjectDialog dialog;
    /**
     * Set once at construction, so every project sent through this listener goes to the same
     * investor.
     */
    private final int investorUid;

    SendProjectSelectListener(Activity activity, SendProjectSelectProjectDialog dialog, int investorUid) {
        this.activity = activity;
        this.dialog = dialog;
        this.investorUid = investorUid;
    }

    @Override
    public void clickOk(ProjectEntity project) {
        // Dismissing before the post means the dialog is gone even if the request fails, and the
        // user sees the result only in the toast.
        dialog.dismiss();
        HttpApi.getInstance().post2(activity, DiscoveryApi.InvestorModel.Send_Project, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                Toaster.getInstance().displayToast("发送成功！");
            }

            @Override
            public <T> void onFailure(Request<T> request, int errorCode, String message) {
                // The message is shown without any change, so its wording comes from whichever
                // layer reported the failure.
                Toaster.getInstance().displayToast(message);
            }
        }, DiscoveryApi.InvestorModel.sendProject(project.getPid(), investorUid), true);
    }

    @Override
    public void clickCancel() {
        dialog.dismiss();
    }

    @Override
    public void clickCreate() {
        // Create only closes the dialog here. This listener opens no other screen.
        dialog.dismiss();
    }
}
