/*
 * Receives the tickets chosen in the buy-ticket popup and forwards them to the detail's presenter.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.popupwindow.WantToBuyTicketPopupWindow;

import java.util.ArrayList;

/**
 * The ticket list's buy button: the list closes and the chosen tickets go to the order page.
 */
class TicketSelectListener implements WantToBuyTicketPopupWindow.OnSignUpBtnClickListener {
    private final ActivityDetailActivity activity;
    private final WantToBuyTicketPopupWindow popup;

    TicketSelectListener(ActivityDetailActivity activity, WantToBuyTicketPopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onSignUpBtnClick(ArrayList<ActivityTicketEntity> ticketEntitiesChoosed) {
        // The popup is dismissed before the presenter is called, so it is already gone when the
        // next screen opens.
        popup.dismiss();
        activity.presenter.clickTicketsChoosedBtn(ticketEntitiesChoosed);
    }
}
