package com.mibetec.welian;

import android.content.Context;

import com.mibetec.dialog.BottomMenuDialogOnMultiBtnClickListener;
import com.mibetec.dialog.BottomThreeBtnDialog;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnMultiBtnClickListener;

/**
 * The older screens' dialog builder.
 */
public class DialogFactory {

    /** Shows the bottom menu of the descriptor's labels; each button reports to its own callback (the third is cancel). */
    public BottomThreeBtnDialog showBottomMenu(Context context, BottomMultiBtnDescriptor descriptor,
            final BottomMenuDialogOnMultiBtnClickListener listener) {
        BottomThreeBtnDialog dialog = new BottomThreeBtnDialog(context, descriptor, new OnMultiBtnClickListener() {
            @Override
            public void onThreeBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
                if (clickType == BottomMultiBtnDescriptor.ClickType.ClickOne) {
                    listener.onBtn1Click();
                } else if (clickType == BottomMultiBtnDescriptor.ClickType.ClickTwo) {
                    listener.onBtn2Click();
                } else {
                    listener.onBtn3Click();
                }
            }
        });
        return dialog;
    }
}
