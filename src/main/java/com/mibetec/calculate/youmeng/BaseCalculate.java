/*
 * Holds the Context every Umeng recorder passes to MobclickAgent.onEvent.
 */
package com.mibetec.calculate.youmeng;

import android.content.Context;

public class BaseCalculate {

	protected Context mContext;

	public BaseCalculate(Context context) {
		this.mContext = context;
	}
}
