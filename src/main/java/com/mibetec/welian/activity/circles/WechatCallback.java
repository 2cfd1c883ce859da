/*
 * Gives the QR code screen's share a progress listener whose show and hide do nothing. Subclasses
 * supply shareSuccess and shareFail for each ShareToOthersType.
 */
package com.mibetec.welian.activity.circles;

import com.mibetec.welian.ThirdPartyUtil.ShareToOthersType;
import com.mibetec.welian.ThirdPartyUtilNew;

/**
 * The QR code screen's WeChat share: the outcome of a share to each WeChat scene. Sharing a saved
 * picture shows no progress.
 */
abstract class WechatCallback implements ThirdPartyUtilNew.OnProgressStateListener {

    public abstract void shareSuccess(ShareToOthersType type);

    public abstract void shareFail(ShareToOthersType type);

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
