/*
 * Clicking the radar's WeChat button reads the logged-in account from the application and builds a
 * share entity from it: a title with the user's name, the user's invite URL, the avatar as icon
 * with R.drawable.icon as the default icon resource, and a fixed description. The entity is sent
 * to a WeChat chat session through ThirdPartyUtilNew.
 */
package com.mibetec.welian.activity.login;

import android.view.View;

import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WechatShareEntity;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtil;
import com.mibetec.welian.ThirdPartyUtilNew;

/**
 * The radar's WeChat button: invites WeChat friends by sending the user's invitation page to a
 * WeChat chat.
 */
class WechatSearchClickListener implements View.OnClickListener {

    private final RadarActivity activity;

    WechatSearchClickListener(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The account is read at click time, so a changed name, avatar or invite URL shows up in
        // the next share without rebuilding the listener.
        UserInfo user = MyApplication.getInstance().getAccountUserInfo();
        WechatShareEntity entity = new WechatShareEntity.Builder()
                .shareTitle(user.getName() + "邀请您一起来玩微链")
                .shareUrl(user.getInviteurl())
                .shareToOthersType(ThirdPartyUtil.ShareToOthersType.ShareToWXSceneSession)
                .shareIcon(user.getAvatar())
                .defaultIconResId(R.drawable.icon)
                .shareDescription("我正在玩微链,认识了不少投资和创业的朋友，嘿，你也来吧!")
                .build();
        // A new helper is made for each click and tied to the radar activity.
        new ThirdPartyUtilNew(activity).shareToWechat(entity);
    }
}
