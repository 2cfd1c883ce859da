/*
 * Wraps WeChat login and sharing for the app's screens. Newer code logs in and shares through the
 * UmengSocial and UmengShare helpers and first checks that WeChat is installed. Older screens go
 * through a ThirdPartyUtilNew made by the Context constructor, which receives a WechatShareEntity
 * for invites and project shares. The two enums choose the login purpose and whether a share goes
 * to a chat or the timeline.
 */
package com.mibetec.welian;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.common.Constants;
import com.common.util.TextUtils;
import com.mibetec.entity.WechatShareEntity;
import com.pelroren.entity.ShareInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.d;

import org.jalvedex.selfui.util.ToastUtils;
import org.vellarex.social.ShareBean;
import org.vellarex.social.UmengShare;
import org.vellarex.social.UmengSocial;
import org.vellarex.social.LoginCallback;

/**
 * 第三方登录和分享
 */
public class ThirdPartyUtil {

    @Deprecated
    public enum AuthType {
        AUTH_TYPE_LOGIN,//登录
        AUTH_TYPE_CODE_SIGN;//报名时微信认证

        AuthType() {
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }

    @Deprecated
    public enum ShareToOthersType {
        ShareToWXSceneSession,//分享给微信好友
        ShareToWXSceneTimeline//分享到微信朋友圈
    }

    /**
     * The login purpose, login by default; because it is static, a change holds for every user of
     * the class.
     */
    public static AuthType authType = AuthType.AUTH_TYPE_LOGIN;

    /** The older screens share through the WeChat API of the screen they were made with. */
    private ThirdPartyUtilNew wechatShare;

    /**
     * The no-argument constructor leaves wechatShare null, so requestAuth, inviteWeChatFriend and
     * projectShareToWeChat need the Context constructor.
     */
    public ThirdPartyUtil() {
    }

    public ThirdPartyUtil(Context context) {
        wechatShare = new ThirdPartyUtilNew(context);
    }

    /** The older login screen's WeChat login: asks WeChat for a code (false: WeChat is not installed). */
    public boolean requestAuth() {
        return wechatShare.requestAuth();
    }

    /**
     * 邀请微信好友: shares the inviter's invite link to a WeChat chat or the timeline.
     */
    public void inviteWeChatFriend(String avatar, String name, String inviteUrl, ShareToOthersType type) {
        // The title joins the inviter's name to a fixed phrase and the description is fixed, so
        // only the name, link, avatar and target change between invites.
        wechatShare.shareToWechat(new WechatShareEntity.Builder()
                .shareTitle(name + "邀请您一起来玩微链")
                .shareUrl(inviteUrl)
                .shareToOthersType(type)
                .shareIcon(avatar)
                .defaultIconResId(R.drawable.icon)
                .shareDescription("我正在玩微链,认识了不少投资和创业的朋友，嘿，你也来吧!")
                .build());
    }

    /** Shares a project of the older details page: its name and intro, its website, the owner's avatar. */
    public void projectShareToWeChat(com.mibetec.entity.ProjectDetailEntity project, ShareToOthersType type) {
        // A project without an owner gets a null share icon, and the project logo is set as the
        // default icon.
        wechatShare.shareToWechat(new WechatShareEntity.Builder()
                .shareTitle(project.getName())
                .shareUrl(project.getWebsite())
                .shareToOthersType(type)
                .shareIcon(project.getUser() == null ? null : project.getUser().getAvatar())
                .defaultIconResId(R.drawable.project_logo_circle)
                .shareDescription(project.getIntro())
                .build());
    }

    /**
     * 微信登录
     */
    public boolean loginByWeChat(Activity activity, LoginCallback callback) {
        // A false result means WeChat is not installed and nothing was started; true only means
        // login was started, and the result arrives through the callback.
        if (!UmengSocial.isInstallWeiXin(activity))
            return false;

        UmengSocial.loginByWeChat(activity, callback);
        return true;
    }

    /**
     * Returns silently when WeChat is missing, and shows a failure toast when shareInfo is null.
     * The share type picks a chat or the timeline, with a chat as the default. An empty title
     * falls back to Constants.mainHost. An image URL is sent as a URI; without one, the given
     * resource id is used, or the launcher icon when that id is 0.
     */
    public void shareByWeChat(Activity mActivity, ShareInfo shareInfo, d umShareListener) {
        if (!UmengSocial.isInstallWeiXin(mActivity)) {
            return;
        }
        if (shareInfo == null) {
            ToastUtils.showToast(R.string.share_failed);
            return;
        }

        ShareBean shareBean = new ShareBean();
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;

        switch (shareInfo.shareType) {
            case ShareToWXSceneSession:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case ShareToWXSceneTimeline:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }

        shareBean.description = shareInfo.description;
        shareBean.summary = shareInfo.summary;
        if (!TextUtils.isEmpty(shareInfo.title)) {
            shareBean.title = shareInfo.title;
        } else {
            shareBean.title = com.common.Constants.mainHost;
        }
        if (TextUtils.isEmpty(shareInfo.imageUrl)) {
            if (shareInfo.imageResId != 0) {
                shareBean.imageResId = shareInfo.imageResId;
            } else {
                shareBean.imageResId = R.mipmap.ic_launcher;
            }
            shareBean.imageType = ShareBean.ImageType.RES;
        } else {
            shareBean.imageUri = Uri.parse(shareInfo.imageUrl);
            shareBean.imageType = ShareBean.ImageType.URL;
        }

        UmengShare.share(mActivity, shareBean, media, umShareListener);
    }
}
