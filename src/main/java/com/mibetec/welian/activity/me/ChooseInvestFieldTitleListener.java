/*
 * Returns the ticked fields of the field picker. A right click copies every item whose isChoosed
 * is true into a new list, then puts it in an intent under EXTRA_CHOOSED_FIELDS with RESULT_OK and
 * finishes. A left click finishes with no result set.
 */
package com.mibetec.welian.activity.me;

import android.app.Activity;
import android.content.Intent;

import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

import java.util.ArrayList;

/**
 * Title of the field picker: back leaves without a result; save returns the ticked fields.
 */
class ChooseInvestFieldTitleListener implements OnTopTitleClickListener {
    private final ChooseInvestFieldActivity activity;

    ChooseInvestFieldTitleListener(ChooseInvestFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // The new list keeps the order of items. With nothing ticked, an empty list is still
            // returned with RESULT_OK, so the caller gets a cleared selection rather than no
            // result.
            ArrayList<InvestFieldEntity> chosen = new ArrayList<InvestFieldEntity>();
            for (InvestFieldEntity field : activity.items) {
                if (field.isChoosed()) {
                    chosen.add(field);
                }
            }
            Intent data = new Intent();
            data.putExtra(ChooseInvestFieldActivity.EXTRA_CHOOSED_FIELDS, chosen);
            // The result must be set before finish, or the caller would not receive it.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            // Finishing without setResult leaves the default result, RESULT_CANCELED, unless
            // something else set one.
            activity.finish();
        }
    }
}
