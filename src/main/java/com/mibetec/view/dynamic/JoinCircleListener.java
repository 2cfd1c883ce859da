/*
 * When the yes/no dialog is answered, only the OK button opens the circle of the detail view's
 * current item through the view's listener.
 */
package com.mibetec.view.dynamic;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * The "join the circle" prompt of a dynamic's detail: confirming opens the dynamic's circle, where
 * the user joins it.
 */
class JoinCircleListener implements OnYesOrNoDialogClickListener {
    private final DynamicDetailItemOpreateView view;

    JoinCircleListener(DynamicDetailItemOpreateView view) {
        this.view = view;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        // Other buttons, no listener or no entity make it do nothing.
        if (yesOrNoType == YesOrNoType.BtnOk && view.listener != null && view.entity != null) {
            view.listener.onCircleClick(view.entity.getCircleid());
        }
    }
}
