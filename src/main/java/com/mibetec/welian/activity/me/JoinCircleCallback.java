/*
 * Reacts to the join-circle request of the dynamics list. Success shows a toast and reloads the
 * list; failure shows the server error with a fixed fallback text.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * The answer to joining a dynamic's circle: the list is loaded again (the circle's state changed).
 */
class JoinCircleCallback implements OnNetResponseCallback {

    private final MyDynamicListActivity activity;

    JoinCircleCallback(MyDynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.showToast("已发送加入申请");
        // The reload is what brings the new circle state into each item.
        activity.refresh();
    }

    @Override
    public void onFailure(BaseErrorResponseEntity error) {
        activity.showToastOrDialogWithCode(error, "加入圈子失败");
    }
}
