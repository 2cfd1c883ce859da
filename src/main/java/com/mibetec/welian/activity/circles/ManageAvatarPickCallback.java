/*
 * Adds no behaviour to AvatarPickCallback. It only narrows the constructor to the manage screen's
 * activity.
 */
package com.mibetec.welian.activity.circles;

/**
 * The avatar source dialog of the circle manage screen: the same two sources as on the create
 * screen.
 */
class ManageAvatarPickCallback extends AvatarPickCallback {

    ManageAvatarPickCallback(CircleManageActivity activity) {
        super(activity);
    }
}
