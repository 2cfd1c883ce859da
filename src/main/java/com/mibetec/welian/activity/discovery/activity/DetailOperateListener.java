/*
 * Translates the detail's operate bar callbacks into presenter calls on ActivityDetailActivity.
 * The activeID and group chat entity that the bar passes are never used, and each presenter method
 * is called without them.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.entity.ActivityGroupChatEntity;
import com.mibetec.view.ActivityDetailOpreateView;

/**
 * The bottom bar of the event detail: collecting, signing up (buying tickets for a paid event,
 * signing up or cancelling for a free one, showing the tickets already bought) and the group chat.
 */
class DetailOperateListener implements ActivityDetailOpreateView.OperateListener {
    private final ActivityDetailActivity activity;

    DetailOperateListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Collect and un-collect go to two separate presenter methods, not one toggle.
     */
    @Override
    public void onFavorite(int activeID) {
        activity.presenter.clickCollectionBtn();
    }

    @Override
    public void onUnfavorite(int activeID) {
        activity.presenter.clickCancelCollectionBtn();
    }

    @Override
    public void onSignUpClick(int activeID, ActivityDetailOpreateView.OperateState state) {
        // The bar's current state chooses the action, so one button does different things. For
        // example, WantToFreeSignUp calls clickSignUpBtn, while CancelFreeSignUp on the same
        // button calls clickCancelSignUpBtn.
        switch (state) {
            case WantToBuyTicket:
                activity.presenter.clickToTicketsList();
                break;
            case WantToFreeSignUp:
                activity.presenter.clickSignUpBtn();
                break;
            case CancelFreeSignUp:
                activity.presenter.clickCancelSignUpBtn();
                break;
            case LookUpMyTickets:
                activity.presenter.clickToMyTicketsList();
                break;
            default:
                // finished, running or full: nothing to do
                break;
        }
    }

    @Override
    public void onEnterGroupChat(ActivityGroupChatEntity groupChat) {
        // The passed groupChat is ignored, and clickEnterGroup takes no argument.
        activity.presenter.clickEnterGroup();
    }
}
