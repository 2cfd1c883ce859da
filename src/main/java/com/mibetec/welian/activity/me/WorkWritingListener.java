/*
 * Routes the work form's actions to the activity. Two actions open picker pages, two open the date
 * dialogs, and save and delete act on the activity's one work object, which the date listeners
 * also fill in.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.listener.WritingActionListener;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;

/**
 * The form of the work editor: the company (request code 7) and the position (8) are picked on
 * their pages, the dates in a dialog; save sends the entry once its fields are there, delete
 * removes it.
 */
class WorkWritingListener implements WritingActionListener {

    private final AddWorkingActivity activity;

    WorkWritingListener(AddWorkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddNameClick() {
        // Here the entry's current name comes before the title string, the reverse of the
        // education form's order.
        UIHelper.jumpToChooseUnit(activity, 7, activity.work.mainTitleName,
                activity.getString(R.string.curriculumn_name));
    }

    @Override
    public void onAddOtherClick() {
        UIHelper.jumpToChoosePosition(activity, 8, activity.work.subTitleName,
                activity.getString(R.string.curriculumn_name));
    }

    @Override
    public void onEntryClick() {
        activity.showStartDatePicker();
    }

    @Override
    public void onLeftClick() {
        activity.showEndDatePicker();
    }

    @Override
    public void onSaveClick() {
        // Save and delete both act on the same work object, so they see every change from the
        // pickers and date dialogs.
        if (!activity.validateInput()) {
            activity.saveWork(activity.work);
        }
    }

    @Override
    public void onDeleteClick() {
        activity.deleteWork(activity.work);
    }
}
