/*
 * Builds a chat share of the displayed user's card from the page's user object and passes it to
 * the page's share helper. Nothing happens without a user, or on any button but the first.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.WechatShareEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnTwoBtnClickListener;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtil;

/**
 * "Share to WeChat friends" of the business card: sends the card's share page with the user's name,
 * company and position and the avatar as icon.
 */
class ShareToWechatListener implements OnTwoBtnClickListener {

    private final BusinessCardActivity activity;

    ShareToWechatListener(BusinessCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTwoBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
        // Returning early on a null user keeps every getter below from running on null.
        if (clickType != BottomMultiBtnDescriptor.ClickType.ClickOne || activity.user == null) {
            return;
        }
        // The description joins company and position with one space; for example, "Studio" and
        // "Designer" give "Studio Designer".
        WechatShareEntity entity = new WechatShareEntity.Builder()
                .shareTitle(activity.user.getName())
                .shareDescription(activity.user.getCompany() + " " + activity.user.getPosition())
                .shareUrl(activity.user.getShareurl())
                .shareIcon(activity.user.getAvatar())
                .defaultIconResId(R.drawable.icon)
                .shareToOthersType(ThirdPartyUtil.ShareToOthersType.ShareToWXSceneSession)
                .build();
        activity.shareHelper.shareToWechat(entity);
    }
}
