/*
 * Performs WeChat login through Umeng. The static block registers the WeChat app id and secret and
 * fetches one UMShareAPI from the application context. login forwards the four callbacks of a
 * UMAuthListener to the caller's LoginCallback, and isInstallWeiXin queries the API about WeChat
 * for a given activity.
 */
package org.vellarex.social;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;

import com.ali.fixHelper;
import com.common.BaseApplication;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UmengSocial {

    /**
     * Created once, at class load, from BaseApplication.appContext, so that context must be set
     * before this class is first used.
     */
    private static UMShareAPI shareApi;

    static {
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        shareApi = UMShareAPI.get(BaseApplication.appContext);
    }

    public static void loginByWeChat(Activity activity, LoginCallback callback){
        login(activity, SHARE_MEDIA.WEIXIN, callback);
    }

    /**
     * callback may be null; each forwarding method checks it before calling, so a null callback
     * makes login silent.
     */
    private static void login(Activity activity, SHARE_MEDIA platform, final LoginCallback callback){
        shareApi.a(activity, platform, new UMAuthListener() {
            static {
                fixHelper.fixfunchotfix(new int[]{5692, 5693, 5694, 5695});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void a(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The map-taking callback forwards the result map to onComplete unchanged.
                if (callback != null) callback.onComplete(map);
            }

            @Override
            public void a(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Passes null to onError when no throwable is given, otherwise passes its message.
                if (callback != null) callback.onError(throwable == null ? null : throwable.getMessage());
            }

            @Override
            public void a(SHARE_MEDIA share_media) {
                if (callback != null) callback.onStart();
            }

            @Override
            public void a(SHARE_MEDIA share_media, int i) {
                if (callback != null) callback.onCancel();
            }
        });
    }

    public static boolean isInstallWeiXin(Activity activity){
        // Gets the API for the activity passed in rather than using the cached shareApi.
        return UMShareAPI.get(activity).a(activity, SHARE_MEDIA.WEIXIN);
    }

}
