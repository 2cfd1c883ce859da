/*
 * Turns a tap on the logout sheet into a presenter call; only the first button does anything.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnTwoBtnClickListener;

/**
 * Logout sheet of the settings page: its first button signs out through the presenter.
 */
class LogoutConfirmListener implements OnTwoBtnClickListener {

    private final SettingActivity activity;

    LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTwoBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
        // The second button and any other click type fall through, and the user stays signed in.
        if (clickType == BottomMultiBtnDescriptor.ClickType.ClickOne) {
            activity.presenter.logout();
        }
    }
}
