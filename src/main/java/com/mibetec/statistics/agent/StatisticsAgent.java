/*
 * Every method ends in one of two calls: MobclickAgent.onResume or MobclickAgent.onPause for the
 * given context. The many aliases differ only in name. Umeng counts sessions from these two calls,
 * so each page must pair a resume alias in its own onResume with a pause alias in its onPause. An
 * unpaired call skews session lengths.
 */
package com.mibetec.statistics.agent;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Page statistics of the old screens: every resume/pause call of a page (activity or, through
 * getActivity(), fragment) is counted by Umeng analytics as a session resume/pause.
 */
public class StatisticsAgent {

    /**
     * Pass the activity, or getActivity() from a fragment, as the context.
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * Must follow every resume call on the same context.
     */
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Page, activity and generic aliases below are interchangeable; the name picked has no effect
     * on what Umeng records.
     */
    public static void onPageResume(Context context) { onResume(context); }
    public static void onPagePause(Context context) { onPause(context); }
    /**
     * Despite the names, these are session calls, not Umeng's named page tracking.
     */
    public static void onPageStart(Context context) { onResume(context); }
    public static void onPageEnd(Context context) { onPause(context); }
    public static void onActivityResume(Context context) { onResume(context); }
    public static void onActivityPause(Context context) { onPause(context); }
    public static void onResumeActivity(Context context) { onResume(context); }
    public static void onPauseActivity(Context context) { onPause(context); }
    public static void resume(Context context) { onResume(context); }
    public static void pause(Context context) { onPause(context); }
    public static void resumePage(Context context) { onResume(context); }
    public static void pausePage(Context context) { onPause(context); }
    /**
     * Screen-specific aliases from here on also record no screen name; Umeng sees only the
     * context.
     */
    public static void onDetailResume(Context context) { onResume(context); }
    public static void onDetailPause(Context context) { onPause(context); }
    public static void onHostResume(Context context) { onResume(context); }
    public static void onHostPause(Context context) { onPause(context); }
    public static void onListResume(Context context) { onResume(context); }
    public static void onListPause(Context context) { onPause(context); }
    public static void onListPageResume(Context context) { onResume(context); }
    public static void onListPagePause(Context context) { onPause(context); }
    /**
     * Login, tab and profile screens use the same two calls.
     */
    public static void onLoginResume(Context context) { onResume(context); }
    public static void onLoginPause(Context context) { onPause(context); }
    public static void onMainTabResume(Context context) { onResume(context); }
    public static void onMainTabPause(Context context) { onPause(context); }
    public static void onMyActivitiesResume(Context context) { onResume(context); }
    public static void onMyActivitiesPause(Context context) { onPause(context); }
    public static void onMyDynamicResume(Context context) { onResume(context); }
    public static void onMyDynamicPause(Context context) { onPause(context); }
    public static void onMyProjectsResume(Context context) { onResume(context); }
    public static void onMyProjectsPause(Context context) { onPause(context); }
    public static void onPagerActivityResume(Context context) { onResume(context); }
    public static void onPagerActivityPause(Context context) { onPause(context); }
    public static void onPhoneVerifyResume(Context context) { onResume(context); }
    public static void onPhoneVerifyPause(Context context) { onPause(context); }
    /**
     * The settings page pair is the last alias; new screens can use onResume and onPause directly.
     */
    public static void onSettingPageResume(Context context) { onResume(context); }
    public static void onSettingPagePause(Context context) { onPause(context); }
}
