/*
 * Tracks whether the app is visible by counting resumed activities through lifecycle callbacks.
 * After a pause it marks the app as background 30 seconds later, unless an activity resumes first,
 * and then notifies the listener. init should be called once, because each call registers another
 * callback set and doubles the counting.
 */
package com.common.apk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public final class BackgroundUtil {
	public static boolean isBackground = false;
	private static int activeCount = 0;
	private static HashMap<String, Activity> activityMap = new HashMap<String, Activity>();

	public static void init(Application application, final BackgroundListener listener) {
		BackgroundUtil.listener = listener;
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityResumed(Activity activity) {
				// Cancels the pending check posted at pause. For example, A pauses (count 1→0,
				// check posted) and B resumes (0→1, check removed), so switching screens never
				// sets isBackground.
				activeCount++;
				backgroundHandler.removeCallbacks(backgroundCheck);
			}

			@Override
			public void onActivityPaused(Activity activity) {
				activeCount--;
				backgroundHandler.postDelayed(backgroundCheck, 30 * 1000);// 30 秒后标记为后台
			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}
		});
	}

	/**
	 * True while at least one activity is between resume and pause; unlike isBackground, it has no
	 * 30-second delay.
	 */
	public static boolean isForeground() {
		return activeCount > 0;
	}

	public static BackgroundListener listener;

	public interface BackgroundListener {
		public void onBackground();
	}

	/**
	 * Created with no Looper argument, so it binds to the looper of the thread that first loads
	 * this class; that first access must happen on the main thread.
	 */
	private static Handler backgroundHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	private static Runnable backgroundCheck = new Runnable() {
		@Override
		public void run() {
			isBackground = true;
			if (listener != null) {
				listener.onBackground();
			}
		}
	};
}
