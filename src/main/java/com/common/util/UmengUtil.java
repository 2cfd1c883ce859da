/*
 * Sends analytics to three backends through static calls: Umeng MobclickAgent, Baidu StatService
 * and UmsAgent. init runs first and reads both app keys; afterwards activities report sessions and
 * pages through onActivityResume and onActivityPause, and fragments report page start, end, show
 * and hide. Every UmsAgent event carries the stored uid as text.
 */
package com.common.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.common.bean.ClientInfo;
import com.common.customanalyze.UmsAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * umeng 统计相关工具类
 */
public class UmengUtil {
    /**
     * Read when init runs, so any reassignment must happen before init.
     */
    public static String umengAppKey = "YOUR_UMENG_APP_KEY";
    public static String baiduAppKey = "YOUR_BAIDU_APP_KEY";

    public static void init(Context context, boolean isDebug) {
        // Both SDKs take the channel from ClientInfo; automatic activity duration tracking is off
        // so pages are recorded through the onPageStart and onPageEnd calls below, and Umeng's own
        // uncaught-exception capture is disabled.
        MobclickAgent.startWithConfigure(
                new MobclickAgent.UMAnalyticsConfig(context, umengAppKey, ClientInfo.getInstance().channel));
        MobclickAgent.setDebugMode(isDebug);
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.enableEncrypt(false);
        MobclickAgent.openActivityDurationTrack(false);

        // 百度统计
        StatService.setDebugOn(isDebug);

        StatService.setAppKey(baiduAppKey);
        StatService.setAppChannel(context, ClientInfo.getInstance().channel,
                true);
        StatService.setOn(context, 1);
        // 设置启动时日志是否实时发送
        StatService.setLogSenderDelayed(0);
        // 设置是否上传历史未发送数据
        StatService.setSendLogStrategy(context, SendStrategyEnum.APP_START, 1, false);
    }

    /**
     * Activity page start
     *
     * @param activity
     */
    public static void onPageStart(Activity activity) {
        // Activity pages go to Umeng and UmsAgent under the simple class name; Baidu sees
        // activities through its own onResume and onPause in onActivityResume and onActivityPause.
        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
        String uid = getUidString();
        UmsAgent.onResume(activity, activity.getClass().getSimpleName(), uid);
    }

    /**
     * Activity page end
     */
    public static void onPageEnd(Activity activity) {
        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
        UmsAgent.onPause(activity, activity.getClass().getSimpleName(), getUidString());
    }

    /**
     * fragment page start
     */
    public static void onPageStart(Fragment fragment) {
        // Umeng receives the fully qualified class name here, while Baidu and UmsAgent receive the
        // simple name.
        MobclickAgent.onPageStart(fragment.getClass().getName());
        StatService.onPageStart(fragment.getContext(), fragment.getClass().getSimpleName());
        String uid = getUidString();
        UmsAgent.onFragmentResume(fragment.getContext(), fragment.getClass().getSimpleName(), uid);
    }

    /**
     * fragment page end
     */
    public static void onPageEnd(Fragment fragment) {
        MobclickAgent.onPageEnd(fragment.getClass().getName());
        StatService.onPageEnd(fragment.getContext(), fragment.getClass().getSimpleName());
        UmsAgent
                .onFragmentPause(fragment.getContext(), fragment.getClass().getSimpleName(), getUidString());
    }

    /**
     * fragment 页面展示
     *
     * @param fragment
     */
    public static void onPageShow(Fragment fragment) {
        onPageShow(fragment, fragment.getContext());
    }

    public static void onPageShow(Fragment fragment, Context context) {
        // When the fragment or context is null the show event is skipped without notice.
        if (fragment != null && context != null) {
            UmsAgent.onFragmentShow(context, fragment.getClass().getSimpleName(), getUidString());
        }
    }

    /**
     * fragment 页面隐藏
     */
    public static void onPageHidden(Fragment fragment) {
        if (fragment != null && fragment.getContext() != null) {
            UmsAgent
                    .onFragmentHidden(fragment.getContext(), fragment.getClass().getSimpleName(), getUidString());
        }
    }

    /**
     * Activity resume
     */
    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    /**
     * Activity pause
     */
    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    /**
     * Activity resume
     */
    public static void onActivityResume(Activity activity) {
        // The session resumes before the page starts, and onActivityPause runs the same steps in
        // reverse, so each page end is recorded while its session is still open.
        StatService.onResume(activity);
        onResume(activity);
        onPageStart(activity);
    }

    /**
     * Activity pause
     */
    public static void onActivityPause(Activity activity) {
        onPageEnd(activity);
        onPause(activity);
        StatService.onPause(activity);
    }

    public static void reportError(Activity activity, Throwable throwable) {
        MobclickAgent.reportError(activity, throwable);
    }

    private static String getUidString() {
        // The stored int uid as decimal text, for example 1024 becomes "1024".
        return DataStoreUtils.readLocalInt("uid") + "";
    }

}
