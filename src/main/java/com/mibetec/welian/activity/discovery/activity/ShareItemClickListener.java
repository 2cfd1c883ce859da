/*
 * Maps a tapped share option to a share type by comparing its image resource id against four known
 * drawables, then lets the detail's presenter share the event.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.dialog.ShareDialog;
import com.mibetec.entity.presenter.IBaseShare;
import com.mibetec.welian.R;

/**
 * The event's share sheet: the tapped option (told apart by its picture, as the dialog model builds
 * them) becomes the share type the presenter shares the event to.
 */
class ShareItemClickListener implements ShareDialog.ClickShareItemListener {
    private final ActivityDetailActivity activity;

    ShareItemClickListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickShareItemListener(int imgResId) {
        // Two options share inside the app, to friend and to circle, and the other two go to
        // WeChat friend and timeline. An id that matches none of the four is ignored, so a new
        // option in the dialog shares nothing until it is mapped here.
        if (imgResId == R.drawable.ic_more_welian_friend) {
            activity.presenter.share(IBaseShare.ShareType.ShareToWelianFriend);
        } else if (imgResId == R.drawable.ic_more_welian_circle) {
            activity.presenter.share(IBaseShare.ShareType.ShareToWelianCircle);
        } else if (imgResId == R.drawable.ic_more_wechat_friend) {
            activity.presenter.share(IBaseShare.ShareType.ShareToWechatFriend);
        } else if (imgResId == R.drawable.ic_more_wechat_timeline) {
            activity.presenter.share(IBaseShare.ShareType.ShareToWechatCircle);
        }
    }
}
