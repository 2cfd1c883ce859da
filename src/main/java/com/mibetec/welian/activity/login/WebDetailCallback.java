/*
 * Confirming the splash dialog opens the carried address in the web detail page and then finishes
 * the splash activity.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.dialog.ConfirmDialog;
import com.mibetec.entity.WebEntity;
import com.mibetec.welian.UIHelper;

/**
 * Button of the splash dialog that carries a web address: the page opens and the splash closes.
 */
class WebDetailCallback implements ConfirmDialog.DialogEventListener {

    private final SplashActivity activity;
    private final String url;

    WebDetailCallback(SplashActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void ok() {
        // The web entity gets an empty second argument and the last argument is null; the jump is
        // started before finish, while the splash is still a running context.
        UIHelper.jumpToWebDetail(activity, new WebEntity(url, ""), null);
        activity.finish();
    }
}
