/*
 * Wraps the WeChat SDK to ask for a login code and to share a web link or a local picture. The
 * constructor creates and registers the API object, which the auth and share calls use. Each auth
 * or share call first checks that WeChat is installed and shows a toast otherwise. Link sharing
 * builds its request at once but sends it from the callbacks of an asynchronous icon load,
 * reporting progress to an optional listener. Picture sharing decodes the file, builds a thumbnail
 * and sends immediately.
 */
package com.mibetec.welian;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.mibetec.entity.WechatShareEntity;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.wxapi.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 新的ThirdPartyUtil(主要支持分享图片或者链接的接口)
 *
 */
public class ThirdPartyUtilNew{
    private Context context;
    public IWXAPI api;
    /**
     * Rebuilt on each shareToWechat call and used only for that call's icon load.
     */
    private DisplayImageOptions mImageOptions;
    /**监听进度框状态**/
    private OnProgressStateListener onProgressStateListener;

    /**
     * Optional callbacks around the link share's icon load: show when loading starts, and hide
     * when it fails or completes.
     */
    public interface OnProgressStateListener {
        public void showProgress();
        public void hideProgress();
    }

    public void setOnProgressStateListener(
            OnProgressStateListener onProgressStateListener) {
        this.onProgressStateListener = onProgressStateListener;
    }


    public ThirdPartyUtilNew(Context context) {
        this.context = context;
        // The same app id is used to create the API object and to register it with WeChat.
        api = WXAPIFactory.createWXAPI(context,
                "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public enum ShareToOthersType {
        ShareToWXSceneSession,ShareToWXSceneTimeline
    }

    /** Asks WeChat for a login code; false when WeChat is not installed (nothing is asked). */
    public boolean requestAuth() {
        if (!api.isWXAppInstalled()) {
            Toaster.getInstance().displayToast("您还没有安装微信", -1);
            return false;
        }
        // WeChat returns the state string unchanged with the auth response.
        com.tencent.mm.opensdk.modelmsg.SendAuth.Req req = new com.tencent.mm.opensdk.modelmsg.SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "welian";
        return api.sendReq(req);
    }
    /**
     * 分享至微信
     */
    public void shareToWechat(final WechatShareEntity wechatShareEntity) {
        if (!api.isWXAppInstalled()) {
            Toaster.getInstance().displayToast("您还没有安装微信",
                    -1);
            return;
        }
        // The app icon is shown while loading, for an empty uri and on failure, and loaded icons
        // are cached in memory and on disk.
        mImageOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.icon).showImageForEmptyUri(R.drawable.icon)
        .showImageOnFail(R.drawable.icon).considerExifParams(true)
        .cacheInMemory(true).cacheOnDisk(true).build();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = wechatShareEntity.getShareUrl();
        final WXMediaMessage msg = new WXMediaMessage(webpage);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags the request as its transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // Both scenes carry the same title and description; an unknown type falls back to a chat
        // session.
        switch (wechatShareEntity.getShareToOthersType()) {
            case ShareToWXSceneSession:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                msg.title = wechatShareEntity.getShareTitle();
                msg.description = wechatShareEntity.getShareDescription();
                break;
            case ShareToWXSceneTimeline:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                msg.title = wechatShareEntity.getShareTitle();
                msg.description = wechatShareEntity.getShareDescription();
                break;
            default:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                msg.title = wechatShareEntity.getShareTitle();
                msg.description = wechatShareEntity.getShareDescription();
                break;
        }
        // A resource id of 0 means no default icon. Otherwise its bitmap becomes the thumbnail
        // now, so a failed icon load still sends it and a successful one replaces it.
        if(wechatShareEntity.getdefaultIconResId() != 0){
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), wechatShareEntity.getdefaultIconResId());
            msg.thumbData = Util.bmpToByteArray(thumb, true);
        }
        // The remote icon is requested at a 40x40 target size.
        ImageSize imageSize = new ImageSize(40, 40);
        ImageLoader.getInstance().loadImage(wechatShareEntity.getShareIcon(),
                imageSize, mImageOptions, new ImageLoadingListener() {
                    // A cancelled load neither hides the progress nor sends the request.
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if(onProgressStateListener != null) {
                            onProgressStateListener.showProgress();
                        }
                        // The message is attached when loading starts, and the failed and complete
                        // callbacks then send the request.
                        req.message = msg;
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        if(onProgressStateListener != null) {
                            onProgressStateListener.hideProgress();
                        }

                        api.sendReq(req);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if(onProgressStateListener != null) {
                            onProgressStateListener.hideProgress();
                        }
                        // A null bitmap keeps whatever thumbnail was set from the default icon.
                        if (loadedImage != null) {
                            msg.thumbData = Util.bmpToByteArray(loadedImage, false);
                        }
                        api.sendReq(req);
                    }
                });

    }

    /**
     * 分享图片至微信
     */
    public void sharePicToWechat(WechatShareEntity wechatShareEntity) {
        if (!api.isWXAppInstalled()) {
            Toaster.getInstance().displayToast("您还没有安装微信");
            return;
        }
        if (wechatShareEntity == null) {
            Toaster.getInstance().displayToast("分享失败");
            return;
        }
        // The share icon is read as a local file path; a file that cannot be decoded ends with a
        // failure toast.
        Bitmap bmp = BitmapFactory.decodeFile(wechatShareEntity.getShareIcon());
        if (bmp == null) {
            Toaster.getInstance().displayToast("分享失败");
            return;
        }
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage(imgObj);
        msg.mediaObject = imgObj;

        // The thumbnail fits within 40x40, like the link share icon: 800x600 becomes 40x30.
        float scale = 40f / Math.max(bmp.getWidth(), bmp.getHeight());
        // Each side is kept at least 1 pixel: a 4000x10 picture scales by 0.01 to 40x0.1, which
        // rounds to 0 and is raised to 1.
        Bitmap thumbData = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)), Math.max(1, Math.round(bmp.getHeight() * scale)), true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbData, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        // This uses the same scene mapping as the link share, defaulting to a chat session.
        switch (wechatShareEntity.getShareToOthersType()) {
            case ShareToWXSceneSession:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case ShareToWXSceneTimeline:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            default:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
        }
        req.message = msg;

        // A false result from sendReq, meaning the request was not handed to WeChat, shows a
        // failure toast.
        if (!api.sendReq(req)) {
            Toaster.getInstance().displayToast("分享失败");
        }
    }

}
