/*
 * Sets up process-wide statics (context, application, a main-thread Handler) and starts the bitmap
 * manager, Bugly crash reporting, Umeng analytics and MIUI detection. All of this runs only in the
 * app's main process. Other code reads these statics, so in any other process they stay null or
 * false.
 */
package com.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;

import com.common.bean.ClientInfo;
import com.common.picmgr.BitmapMgr;
import com.common.util.ApplicationUtils;
import com.common.util.MIUIUtils;
import com.common.util.UmengUtil;
import com.tencent.bugly.crashreport.CrashReport;

public class BaseApplication extends MultiDexApplication {

	public static Context appContext;
	public static Application application;
	public static String appVersion;
	public static String channel;

	public static Handler mainHandler;

	public static boolean isMIUI;

	public static boolean debugMode;

	public static void runOnUIThread(Runnable run) {
		// mainHandler is null until onCreate has run in the main process, so calls made earlier or
		// from another process fail.
		mainHandler.post(run);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 只在主进程中初始化
		if (getPackageName().equals(ApplicationUtils.getCurProcessName(this))) {
			appContext = this;
			application = this;
			// The Handler is created on the thread running onCreate, which is the main thread, so
			// it binds to the main looper; that is why runOnUIThread reaches the UI thread.
			mainHandler = new Handler();
			// 初始化bitmap
			BitmapMgr.init(getResources());
			// 初始化Bugly
			CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
			// ClientInfo's constructor reads BaseApplication.appContext, so the assignment above
			// must come before this first getInstance call.
			strategy.setAppChannel(ClientInfo.getInstance().channel);
			strategy.setAppVersion(appVersion);
			strategy.setAppPackageName(getPackageName());
			strategy.setAppReportDelay(0L);
			CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", debugMode, strategy);

			// 友盟
			UmengUtil.init(this, debugMode);

			isMIUI = MIUIUtils.isMIUI();
		}

	}
}
