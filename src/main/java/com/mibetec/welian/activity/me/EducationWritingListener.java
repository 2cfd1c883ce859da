/*
 * Routes each action of the education form to the activity. Two actions open picker pages, two
 * open the date dialogs, and save and delete act on the activity's one education object, which the
 * date listeners also fill in.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.listener.WritingActionListener;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;

/**
 * The form of the education editor: the school (request code 11) and the profession (18) are
 * picked on their pages, the dates in a dialog; save sends the entry once its fields are there,
 * delete removes it.
 */
class EducationWritingListener implements WritingActionListener {

    private final AddEducationActivity activity;

    EducationWritingListener(AddEducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddNameClick() {
        // The picker page gets request code 11, the title string and the entry's current school
        // name, in that order.
        UIHelper.jumpToChooseSchool(activity, 11, activity.getString(R.string.curriculumn_name),
                activity.education.mainTitleName);
    }

    @Override
    public void onAddOtherClick() {
        UIHelper.jumpToChooseProfession(activity, 18, activity.getString(R.string.curriculumn_name),
                activity.education.subTitleName);
    }

    @Override
    public void onEntryClick() {
        // The entry tap opens the start date dialog and the left tap opens the end date dialog;
        // only these two taps set the dates.
        activity.showStartDatePicker();
    }

    @Override
    public void onLeftClick() {
        activity.showEndDatePicker();
    }

    @Override
    public void onSaveClick() {
        // Save and delete both work on the same shared education object, so they see every change
        // the pickers and date dialogs made.
        if (!activity.validateInput()) {
            activity.saveEducation(activity.education);
        }
    }

    @Override
    public void onDeleteClick() {
        activity.deleteEducation(activity.education);
    }
}
