/*
 * Maps each menu item to a dialog of the detail activity that asks first, instead of deleting or
 * reporting at once.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.dialog.DynamicMoreDialog;

/**
 * The more menu of the detail screen: delete asks to confirm the deletion, report asks to
 * confirm the report.
 */
class MoreDialogListener implements DynamicMoreDialog.OnMoreItemClickListener {

    private final DynamicItemDetailActivity activity;

    MoreDialogListener(DynamicItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreItemClick(DynamicMoreDialog.MoreItem item) {
        // Items other than DELETE and REPORT match no case and are ignored.
        switch (item) {
            case DELETE:
                activity.showDeleteDynamicDialog();
                break;
            case REPORT:
                activity.showReportDialog();
                break;
        }
    }
}
