/*
 * Callback that reports which RowType row was clicked, so one handler can branch per row.
 */
package com.mibetec.itf;

import com.mibetec.enums.RowType;

public interface OnRowViewClickListener {
    public void onRowViewClick(RowType rowType);
}
