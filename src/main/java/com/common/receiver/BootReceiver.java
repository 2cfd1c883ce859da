/*
 * Forwards any broadcast this receiver gets to the static BootListener's onBoot; when that
 * listener is null the broadcast is dropped.
 */
package com.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@SuppressWarnings("ALL")
public class BootReceiver extends BroadcastReceiver {
	private static BootListener listener;
	@Override
	public void onReceive(Context context, Intent intent) {
		if(listener != null){
			listener.onBoot();
		}
	}
	
	/**
	 * 启动后监听器
	 */
	public interface BootListener{
		void onBoot();	//启动后回调
	}
	
}
