/*
 * Holds the state of one ticket page and starts its network requests. loadTicket stores the ticket
 * id, then fetchTicketDetail shows progress and asks DataManager for that ticket, with
 * LoadTicketCallback filling ticketDetail and the view. reload repeats the request with the stored
 * id, and cancel sends a cancel request that CancelTicketCallback answers. Both reload and cancel
 * use ticketId as last set, so loadTicket must run first.
 */
package com.mibetec.welian.presenter.biz.activity;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.api.DataManager;
import com.mibetec.welian.datasource.net.bean.resp.TicketDetailResp;
import com.mibetec.welian.ui.activity.activities.ActivityViewTicketActivity;

import org.jalvedex.selfui.presenter.BasePresenter;

public class ActiveViewTicketPresenter extends BasePresenter<ActivityViewTicketActivity> {

    /**
     * Set by LoadTicketCallback when a ticket arrives; package-private so the callbacks in this
     * package can read and write it.
     */
    TicketDetailResp ticketDetail;
    String ticketId;
    private DataManager dataManager;

    static {
        fixHelper.fixfunchotfix(new int[]{3468, 3469, 3470, 3471});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ActiveViewTicketPresenter(ActivityViewTicketActivity view) {
        super(view);
        dataManager = new DataManager();
    }

    private void fetchTicketDetail() {
        view.showProgress();
        dataManager.getTicketDetail(ticketId, new LoadTicketCallback(this));
    }

    /** Loads the shown ticket again. */
    public void reload() {
        fetchTicketDetail();
    }

    public void loadTicket(String ticketId) {
        this.ticketId = ticketId;
        fetchTicketDetail();
    }

    /** Cancels the sign-up this ticket stands for. */
    public void cancel() {
        view.showProgress();
        dataManager.cancelTicket(ticketId, new CancelTicketCallback(this));
    }
}
