/*
 * Two callbacks with no arguments and no return value, for implementers.
 */
package com.mibetec.widget.listener;

public interface OnRefreshListener {
	
	public void onRefresh();
	
	public void onLoadMoring();
	
}
