/*
 * Pairs an image resource id with a title string, both set by the constructor.
 */
package com.mibetec.entity;

public class DialogShareEntitiy {
	
	public int imgResId;
	public String title;
	
	public DialogShareEntitiy(int imgResId,String title){
		this.imgResId = imgResId;
		this.title = title;
	}

}
