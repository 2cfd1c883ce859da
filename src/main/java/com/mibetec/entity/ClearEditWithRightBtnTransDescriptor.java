/*
 * Holds a View together with an int leftSecond and an optional image resource id leftImgRes. The
 * two-argument constructor leaves leftImgRes at 0. Only view and leftSecond have getters and
 * setters, though all three fields are public.
 */
package com.mibetec.entity;

import android.view.View;

public class ClearEditWithRightBtnTransDescriptor {
	public View view;
	public int leftSecond;
	public int leftImgRes;

	
	public ClearEditWithRightBtnTransDescriptor(View view,int leftSecond) {
		this.view = view;
		this.leftSecond = leftSecond;
	}

	public ClearEditWithRightBtnTransDescriptor(int leftImgRes,View view,int leftSecond) {
		this.view = view;
		this.leftSecond = leftSecond;
		this.leftImgRes = leftImgRes;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public int getLeftSecond() {
		return leftSecond;
	}

	public void setLeftSecond(int leftSecond) {
		this.leftSecond = leftSecond;
	}
	
	
}
