/*
 * IShareClickListener uses these values to tell its subclass which WeChat target was tapped.
 */
package com.mibetec.welian.activity.circles;

/** The WeChat targets of the QR code's share sheet. */
enum DialogShareTypeEnum {
    DialogShareToWeiXinFriend, DialogShareToWeiXinCircle
}
