/*
 * Describes one input row: a left image resource, hint text, a password flag, a divider colour and
 * a click listener. Each constructor sets a growing prefix of these, and any field not passed
 * keeps its default of 0, false or null.
 */
package com.mibetec.entity;

import com.mibetec.itf.MyViewOnClickListener;

public class EditChooseViewDescriptor {
	public int leftImgResId;
	public String hintText;
	public boolean isPwd;
	public int divilerColor;
	public MyViewOnClickListener myViewOnClickListener; // 对这个view的click监听
	public EditChooseViewDescriptor(int leftImgResId,String hintText){
		this.leftImgResId = leftImgResId;
		this.hintText = hintText;
	}
	public EditChooseViewDescriptor(int leftImgResId,String hintText,boolean isPwd){
		this.leftImgResId = leftImgResId;
		this.hintText = hintText;
		this.isPwd = isPwd;
	}
	
	public EditChooseViewDescriptor(int leftImgResId,String hintText,boolean isPwd,int divilerColor){
		this.leftImgResId = leftImgResId;
		this.hintText = hintText;
		this.isPwd = isPwd;
		this.divilerColor = divilerColor;
	}
	
	/**
	 * Only this constructor sets myViewOnClickListener; the others leave it null.
	 */
	public EditChooseViewDescriptor(int leftImgResId,String hintText,boolean isPwd,int divilerColor,MyViewOnClickListener myViewOnClickListener){
		this.leftImgResId = leftImgResId;
		this.hintText = hintText;
		this.isPwd = isPwd;
		this.divilerColor = divilerColor;
		this.myViewOnClickListener = myViewOnClickListener;
	}
}
