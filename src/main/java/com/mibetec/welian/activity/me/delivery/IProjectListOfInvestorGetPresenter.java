/*
 * Refresh presenter for the list of deliveries an investor received; it also keeps the current
 * status filter, lets it be changed and handles list item clicks.
 */
package com.mibetec.welian.activity.me.delivery;

import android.view.View;
import android.widget.AdapterView;

import com.belbebex.view.IRefreshPresenter;

public interface IProjectListOfInvestorGetPresenter extends IRefreshPresenter {

    public abstract void initRequestType(int whichPageFrom , int typeId);
    public abstract int getStatus();
    public abstract void changeRequestType(int status , int typeId);
    public abstract void clickListItem(AdapterView<?> parent, View view, int position, long id);
}
