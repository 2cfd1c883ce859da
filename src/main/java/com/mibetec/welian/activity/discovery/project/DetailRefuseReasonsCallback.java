/*
 * Takes the server's list of refusal reasons, builds a bottom list dialog from their names, and
 * sends the chosen one to the presenter. A failed request goes to the activity's error display
 * instead.
 */
package com.mibetec.welian.activity.discovery.project;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.view.View;

import com.mibetec.dialog.BottomListDialog;
import com.mibetec.entity.BottomListDialogEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons an investor may give for no interest: shown as a bottom list; the chosen one is sent
 * as the "no interest" feedback (status 1) with that reason.
 */
class DetailRefuseReasonsCallback implements OnNetResponseCallback {
    private final ProjectDetailActivity activity;

    DetailRefuseReasonsCallback(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a list, or an empty list, shows no dialog, and so no feedback is
        // sent.
        if (!(result instanceof List) || ((List<?>) result).isEmpty()) {
            return;
        }
        final List<String> reasons = new ArrayList<String>();
        for (Object item : (List<?>) result) {
            // Each item is cast to BottomListDialogEntity and only its name is kept, so list
            // positions in the dialog line up with the reasons list.
            reasons.add(((BottomListDialogEntity) item).name);
        }
        // A one-element array lets the click listener reach the dialog it is passed to. A plain
        // local could not be assigned once the anonymous class has captured it.
        final BottomListDialog[] dialog = new BottomListDialog[1];
        dialog[0] = new BottomListDialog(activity, new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, reasons), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog[0].dismiss();
                // For example, picking position 2 sends status 1 with the third name in reasons.
                activity.presenter.investorFeedbackToProject(1, reasons.get(position));
            }
        });
        dialog[0].show();
    }

    @Override
    public void onFailure(BaseErrorResponseEntity error) {
        activity.showToastOrDialogWithCode(error);
    }
}
