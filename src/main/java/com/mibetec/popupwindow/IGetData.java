/*
 * Source that produces one value and reports whether its loading has finished.
 */
package com.mibetec.popupwindow;

public interface IGetData<T> {
	
	public T getData() throws Exception;
	
	public boolean isLoadDataFinished();
}
