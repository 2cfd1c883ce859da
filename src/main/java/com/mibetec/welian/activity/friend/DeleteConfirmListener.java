/*
 * On OK only, shows progress and sends a delete request for the page's userId, read at click time.
 * The page itself is passed as the handler together with the Delete_Friend type, so the answer is
 * told apart from the page's other requests.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.welian.api.ApiRequests;
import com.mibetec.welian.api.RequestManager;
import com.mibetec.welian.client.PersonCenterApi;

/**
 * "Delete this friend?" on a user's page: yes asks the server; the answer comes back to the page
 * as Delete_Friend.
 */
class DeleteConfirmListener implements OnYesOrNoDialogClickListener {

    private final PersonDetailsActivity activity;

    DeleteConfirmListener(PersonDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            // Progress is shown before the request is sent; any other choice sends nothing and
            // shows no progress.
            activity.showProgress();
            RequestManager.getInstance().send(PersonCenterApi.SupportedType.Delete_Friend.type, activity,
                    ApiRequests.deleteFriend(activity.userId), true);
        }
    }
}
