/*
 * Title bar of the institution picker: left finishes with no result. Right returns a result
 * through finishWithResult: the first entry of items when the list has one, otherwise id 0 with
 * the search field's text.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.InvestInstanceEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title of the institution picker: back leaves without a result; save returns the first
 * suggestion, or the typed name with id 0 when there is none.
 */
class ChooseInstanceTitleListener implements OnTopTitleClickListener {
    private final ChooseInvestorInstanceActivity activity;

    ChooseInstanceTitleListener(ChooseInvestorInstanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // Example: with items [X (id 7), Y (id 9)], save returns 7 and X's name even when the
            // typed text differs; with no items and "Abc" typed, it returns 0 and "Abc".
            if (activity.items.size() > 0) {
                InvestInstanceEntity instance = activity.items.get(0);
                activity.finishWithResult(instance.getInstanceId(), instance.getInstanceName());
            } else {
                // Id 0 goes with the free text here because no list entry is involved.
                activity.finishWithResult(0, activity.searchEdit.getText());
            }
        }
    }
}
