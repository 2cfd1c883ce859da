/*
 * Sends Umeng shares built from a ShareBean. share sends a web item carrying the title,
 * description, summary and an optional image, while shareImage sends only the image. The static
 * block registers the WeChat app id and secret and turns on debug logging once, when the class is
 * loaded. If the caller passes no listener, both methods supply an object of type d whose
 * callbacks are empty, then choose the image source from imageType.
 */
package org.vellarex.social;

import a.does.not.Exists0;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.ali.fixHelper;
import com.common.util.TextUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.d;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.o;
import com.umeng.socialize.utils.Log;

/**友盟分享*/
public class UmengShare {

    static {
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //开启输出调试日志
        Log.a= true;
    }

    /**
     * The d listener may be null, but sb and sb.imageType must not be, because the switch on a
     * null enum throws NullPointerException.
     */
    public static void share(Activity activity, ShareBean sb, SHARE_MEDIA share, d listener){
        if (listener == null){
            listener = new d(){
                static {
                    fixHelper.fixfunchotfix(new int[]{4300, 4301, 4302, 4303});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                @Override
                public void a(SHARE_MEDIA share_media) {
                }

                @Override
                public void b(SHARE_MEDIA share_media) {
                }

                @Override
                public void a(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void c(SHARE_MEDIA share_media) {
                }
            };
        }
        com.umeng.socialize.a_2 action = new com.umeng.socialize.a_2(activity);
        action.a(share);
        // Falls back to two spaces when TextUtils.isEmpty reports sb.summary as empty, so a
        // summary value is always set.
        String summary = "  ";
        if (!TextUtils.isEmpty(sb.summary)) summary = sb.summary;
        // The web item takes sb.title; sb.description and the summary are added to it on the next
        // two lines.
        o web = new o(sb.title);
        web.b(sb.description);
        web.a(summary);
        UMImage image = null;
        switch (sb.imageType){
            case LOCAL:
                // imageUri.toString() is decoded as a file path. For example,
                // getLocalUri("/sdcard/a.png") gives back "/sdcard/a.png".
                // BitmapFactory.decodeFile returns null if the file cannot be decoded.
                image = new UMImage(activity, BitmapFactory.decodeFile(sb.imageUri.toString()));
                break;
            case URL:
                image = new UMImage(activity, sb.imageUri.toString());
                break;
            case RES:
                image = new UMImage(activity, sb.imageResId);
                break;
            // ASSETS builds no image, so null is passed on below.
            case ASSETS:
                break;
        }
        web.a(image);
        // The summary is passed again, here on the action as well as on the web item.
        action.a(listener).a(web).a(summary).d();
    }

    /**
     * Unlike share, sends no title, description or summary, and the listener is attached before
     * the image.
     */
    public static void shareImage(Activity activity, ShareBean sb, SHARE_MEDIA share, d listener) {
        if (listener == null) {
            listener = new d() {
                static {
                    fixHelper.fixfunchotfix(new int[]{4243, 4244, 4245, 4246});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                @Override
                public void a(SHARE_MEDIA arg0) {
                }

                @Override
                public void b(SHARE_MEDIA arg0) {
                }

                @Override
                public void a(SHARE_MEDIA arg0, Throwable arg1) {
                }

                @Override
                public void c(SHARE_MEDIA arg0) {
                }

            };
        }
        com.umeng.socialize.a_2 action = new com.umeng.socialize.a_2(activity);
        action.a(share);
        action.a(listener);
        UMImage image = null;
        switch (sb.imageType){
            case LOCAL:
                image = new UMImage(activity, BitmapFactory.decodeFile(sb.imageUri.toString()));
                break;
            case URL:
                image = new UMImage(activity, sb.imageUri.toString());
                break;
            case RES:
                image = new UMImage(activity, sb.imageResId);
                break;
            // As in share, ASSETS leaves image null and passes it to the action.
            case ASSETS:
                break;
        }
        action.a(image).d();
    }



}
