/*
 * Builds a WeChat share from the signed-in user's name, invite link and avatar, and hands it to
 * the page's share helper. The sheet button decides the WeChat target.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WechatShareEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnMultiBtnClickListener;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtil;

/**
 * "Recommend to friends" of the settings page: the first button shares the user's invite link to a
 * WeChat chat, the second to Moments.
 */
class ShareDialogListener implements OnMultiBtnClickListener {

    private final SettingActivity activity;

    ShareDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThreeBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
        ThirdPartyUtil.ShareToOthersType type;
        // ClickOne maps to a chat and ClickTwo to Moments. Any other click returns before the user
        // is read, so nothing is shared.
        if (clickType == BottomMultiBtnDescriptor.ClickType.ClickOne) {
            type = ThirdPartyUtil.ShareToOthersType.ShareToWXSceneSession;
        } else if (clickType == BottomMultiBtnDescriptor.ClickType.ClickTwo) {
            type = ThirdPartyUtil.ShareToOthersType.ShareToWXSceneTimeline;
        } else {
            return;
        }
        // The user may be null. Then the description is empty, the link and icon are null, and
        // only the title and the default icon resource remain.
        UserInfo user = MyApplication.getInstance().getAccountUserInfo();
        WechatShareEntity entity = new WechatShareEntity.Builder()
                .shareTitle(activity.getString(R.string.to_friend))
                .shareDescription(user != null ? user.getName() : "")
                .shareUrl(user != null ? user.getInviteurl() : null)
                .shareIcon(user != null ? user.getAvatar() : null)
                .defaultIconResId(R.drawable.icon)
                .shareToOthersType(type)
                .build();
        activity.shareHelper.shareToWechat(entity);
    }
}
