/*
 * Maps the share dialog's tapped picture resource id to an IBaseShare.ShareType and hands it to
 * the manage presenter's share method.
 */
package com.mibetec.welian.activity.circles;

import com.mibetec.dialog.ShareDialog;
import com.mibetec.entity.presenter.IBaseShare;
import com.mibetec.welian.R;

/**
 * The manage screen's share sheet: the tapped option (told apart by its picture, as the dialog
 * model builds them) becomes the share type the presenter shares the circle to.
 */
class ShareItemClickListener implements ShareDialog.ClickShareItemListener {

    private final CircleManageActivity activity;

    ShareItemClickListener(CircleManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickShareItemListener(int imgResId) {
        // Unlike IShareClickListener, this also handles the Welian friend picture. An id that
        // matches none of the three tests shares nothing.
        if (imgResId == R.drawable.ic_more_welian_friend) {
            activity.presenter.share(IBaseShare.ShareType.ShareToWelianFriend);
        } else if (imgResId == R.drawable.ic_more_wechat_friend) {
            activity.presenter.share(IBaseShare.ShareType.ShareToWechatFriend);
        } else if (imgResId == R.drawable.ic_more_wechat_timeline) {
            activity.presenter.share(IBaseShare.ShareType.ShareToWechatCircle);
        }
    }
}
