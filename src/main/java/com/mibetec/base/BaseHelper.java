/*
 * Lets an activity forward its lifecycle calls here so it can know whether it is between onStart
 * and onStop, and close itself on an unlink broadcast. The host must call onCreate to register the
 * receiver and onDestory to remove it. The receiver finishes the activity only after
 * setFinishOnUnlink(true); finishing is off by default.
 */
package com.mibetec.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class BaseHelper {

	private static final String UNLINK_ACTION = "com.mibetec.android.welian.ACTION_UNLINKED";

	private Activity mActivity;
	private BroadcastReceiver mUnlinkedReceiver;
	private boolean mFinishOnUnlink;
	private boolean mBetweenStartAndStop;

	public BaseHelper(Activity activity) {
		mActivity = activity;

		mUnlinkedReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				// The flag is read when the broadcast arrives, so a setFinishOnUnlink call made
				// after registration still takes effect.
				if (UNLINK_ACTION.equals(intent.getAction())
						&& mFinishOnUnlink)
					mActivity.finish();
			}
		};

		mFinishOnUnlink = false;
		mBetweenStartAndStop = false;
	}

	public boolean isActivityBetweenStartAndStop() {
		return mBetweenStartAndStop;
	}

	public void setFinishOnUnlink(boolean finish) {
		mFinishOnUnlink = finish;
	}

	public void onCreate() {
		// Registered through LocalBroadcastManager, so only broadcasts sent through that manager
		// in this process reach the receiver.
		IntentFilter intentFilter = new IntentFilter(UNLINK_ACTION);
		LocalBroadcastManager.getInstance(mActivity).registerReceiver(
				mUnlinkedReceiver, intentFilter);
	}

	public void onStart() {
		mBetweenStartAndStop = true;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
		mBetweenStartAndStop = false;
	}

	public void onDestory() {
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(
				mUnlinkedReceiver);
	}
}
