/*
 * Turns the share dialog's picture resource id into a DialogShareTypeEnum and passes it to the
 * subclass's click method.
 */
package com.mibetec.welian.activity.circles;

import com.mibetec.dialog.ShareDialog;
import com.mibetec.welian.R;

/**
 * The QR code screen's share sheet: a tapped WeChat option (told apart by its picture, as the
 * dialog model builds them) is handed on as its share target.
 */
abstract class IShareClickListener implements ShareDialog.ClickShareItemListener {

    /**
     * Subclasses perform the actual share. It is called at most once per tap, and only for a
     * recognised picture.
     */
    public abstract void click(DialogShareTypeEnum dialogShareTypeEnum);

    @Override
    public void onClickShareItemListener(int imgResId) {
        // Only two drawables are recognised. Any other id, including ic_more_welian_friend, is
        // ignored and click is not called.
        if (imgResId == R.drawable.ic_more_wechat_friend) {
            click(DialogShareTypeEnum.DialogShareToWeiXinFriend);
        } else if (imgResId == R.drawable.ic_more_wechat_timeline) {
            click(DialogShareTypeEnum.DialogShareToWeiXinCircle);
        }
    }
}
