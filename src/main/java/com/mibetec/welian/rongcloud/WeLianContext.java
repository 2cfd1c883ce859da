package com.mibetec.welian.rongcloud;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;

import io.rong.imkit.RongIM;

public class WeLianContext {
	
	private static WeLianContext instance;
	private RongIM.g.a_2 rongContext;

	// registers the native method bodies with the hotfix loader
	static {
		fixHelper.fixfunchotfix(new int[]{818, 819});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * Lazily creates the instance without synchronization. init(Context) replaces any existing
	 * instance, and the Context passed to it is not kept.
	 */
	public static WeLianContext getInstance() {
		if (instance == null) {
			instance = new WeLianContext();
		}
		return instance;
	}
	
	private WeLianContext() {
	}
	
	private WeLianContext(Context context) {
		instance = this;
	}
	
	public static void init(Context context) {
		instance = new WeLianContext(context);
	}
	
	/** The location callback kept for the location screen, null when none is pending. */
	public RongIM.g.a_2 getLastLocationCallback() {
		return rongContext;
	}

	public void setLastLocationCallback(RongIM.g.a_2 rongContext) {
		this.rongContext = rongContext;
	}
}
