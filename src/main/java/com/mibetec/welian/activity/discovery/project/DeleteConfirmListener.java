/*
 * One confirm listener serves two edit screens. Each constructor wraps its screen's delete call in
 * a Runnable, and the confirm button runs it.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "Delete?" of a financing history or a progress: confirming deletes it.
 */
class DeleteConfirmListener implements OnYesOrNoDialogClickListener {
    /**
     * Fixed at construction, so the click handler never needs to know which screen it belongs to.
     */
    private final Runnable delete;

    DeleteConfirmListener(final ProjectFinancingHistoryEditActivity activity) {
        this.delete = new Runnable() {
            @Override
            public void run() {
                activity.deleteHistory();
            }
        };
    }

    DeleteConfirmListener(final ProjectProgressEditActivity activity) {
        this.delete = new Runnable() {
            @Override
            public void run() {
                activity.deleteProgress();
            }
        };
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        // Cancel or any other button runs nothing.
        if (yesOrNoType == YesOrNoType.BtnOk) {
            delete.run();
        }
    }
}
