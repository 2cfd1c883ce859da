/*
 * Callback that passes the TableView.TableViewType of the clicked tab.
 */
package com.mibetec.itf;

import com.mibetec.view.TableView;

public interface OnTabClickListener {
    public void onTabClick(TableView.TableViewType tabClickType);
}
