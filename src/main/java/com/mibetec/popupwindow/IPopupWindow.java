/*
 * Window that accepts a loaded value to display.
 */
package com.mibetec.popupwindow;

public interface IPopupWindow<T> {

	public void setData(T t);
}
