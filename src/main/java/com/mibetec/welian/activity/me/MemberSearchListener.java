/*
 * Passes the text of a finished request to the page's row drawing. Failures are ignored, and the
 * rows stay as they were.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * The curriculum summary of the private info page: redraws the rows with the newest entry's text.
 */
class MemberSearchListener implements OnNetResponseCallback {

    private final PrivateInfoActivity activity;

    MemberSearchListener(PrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // A null result still redraws the rows, using an empty string rather than skipping the
        // redraw.
        activity.populateRows(result == null ? "" : result.toString());
    }

    @Override
    public void onFailure(BaseErrorResponseEntity error) {
    }
}
