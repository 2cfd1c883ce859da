/*
 * Builds dialogs and shows them at once, then returns the shown dialog so the caller can dismiss
 * it later. The yes/no dialog is built by a static helper, and the two bottom-menu builders are
 * instance methods. showBottomMenu turns the single three-way click type into three separate
 * callbacks, while showBottomDialog passes its listener straight to the dialog.
 */
package com.mibetec.welian;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.mibetec.dialog.BottomMenuDialogOnMultiBtnClickListener;
import com.mibetec.dialog.BottomThreeBtnDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnMultiBtnClickListener;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * The older screens' dialog builder.
 */
public class DialogFactory {

    /** Swallows the back key, so a dialog with it closes only through its buttons. */
    public static final DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returns true only for KEYCODE_BACK, which consumes it on both key down and key up.
            // Every other key returns false and is handled as usual.
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
    };

    /** Shows a yes/no dialog with the entity's labels; the flags: cancelable, closed by a touch outside. */
    public static YesOrNoDialog showYesOrNoDialog(Context context, YesOrNoDialogEntity entity,
            OnYesOrNoDialogClickListener listener, boolean cancelable, boolean canceledOnTouchOutside) {
        YesOrNoDialog dialog = new YesOrNoDialog(context, entity, listener);
        // Both flags are set before show, so they apply from the moment the dialog appears.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }

    /** Shows the bottom menu of the descriptor's labels; each button reports to its own callback (the third is cancel). */
    public BottomThreeBtnDialog showBottomMenu(Context context, BottomMultiBtnDescriptor descriptor,
            final BottomMenuDialogOnMultiBtnClickListener listener) {
        // listener is final because the anonymous class captures it. A null listener throws only
        // when a button is tapped, not here.
        BottomThreeBtnDialog dialog = new BottomThreeBtnDialog(context, descriptor, new OnMultiBtnClickListener() {
            @Override
            public void onThreeBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
                // Any click type other than ClickOne or ClickTwo, null included, goes to
                // onBtn3Click.
                if (clickType == BottomMultiBtnDescriptor.ClickType.ClickOne) {
                    listener.onBtn1Click();
                } else if (clickType == BottomMultiBtnDescriptor.ClickType.ClickTwo) {
                    listener.onBtn2Click();
                } else {
                    listener.onBtn3Click();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /** Shows the bottom menu of the descriptor's labels; the listener is told which button was tapped. */
    public BottomThreeBtnDialog showBottomDialog(Context context, BottomMultiBtnDescriptor descriptor,
            OnMultiBtnClickListener listener) {
        BottomThreeBtnDialog dialog = new BottomThreeBtnDialog(context, descriptor, listener);
        dialog.show();
        return dialog;
    }
}
