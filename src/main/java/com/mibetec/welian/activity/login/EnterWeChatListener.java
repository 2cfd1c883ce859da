/*
 * Click listener of the guide's enter button. It picks the next screen by whether the app holds a
 * user detail: the first main tab (index 0) if it does, the login choice otherwise. It then
 * finishes the guide so back does not return to it.
 */
package com.mibetec.welian.activity.login;

import android.view.View;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.ui.activity.login.ChooseLoginActivity;
import com.mibetec.welian.ui.activity.login.MainTabsActivity;

/**
 * The guide's enter button: a signed-in user goes to the main tabs, anyone else to the login
 * choice; the guide closes either way.
 */
class EnterWeChatListener implements View.OnClickListener {
    private final GuideActivity activity;

    EnterWeChatListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MyApplication.getInstance().getUserDetail() != null) {
            MainTabsActivity.jumpToCurrentPage(activity, 0);
        } else {
            ChooseLoginActivity.jumpToCurrentPage(activity);
        }
        activity.finish();
    }
}
