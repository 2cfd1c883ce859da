/*
 * Base for the event helper classes: onEvent hands an event id to MobclickAgent together with
 * BaseApplication.appContext.
 */
package com.mibetec.welian.statistics.youmeng;

import com.common.BaseApplication;
import com.umeng.analytics.MobclickAgent;


public class BaseYMCalculate {

    protected static void onEvent(String eventId) {
        MobclickAgent.onEvent(BaseApplication.appContext, eventId);
    }
}
