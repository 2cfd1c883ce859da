/*
 * Reads the investment count of a fetched user and writes it to the page's tip text. Failures and
 * results of any other shape leave the tip unchanged.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.UserDetail;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * Refreshes the number of investments in the tip of "my projects" from the fetched user.
 */
class UserInfoCallback implements OnNetResponseCallback {

    private final MyProjectsActivity activity;

    UserInfoCallback(MyProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Returns early for null, for anything that is not a UserDetail, and for a UserDetail
        // without userInfo.
        if (!(result instanceof UserDetail) || ((UserDetail) result).userInfo == null) {
            return;
        }
        int investcount = ((UserDetail) result).userInfo.investcount;
        // A count of zero gives an empty tip; any other count is shown as its digits, so 3 shows
        // "3".
        activity.tipText.setText(investcount != 0 ? "" + investcount : "");
    }

    @Override
    public void onFailure(BaseErrorResponseEntity error) {
    }
}
