/*
 * Pairs a label text with a drawable resource id, and the constructor sets both.
 */
package com.mibetec.entity;

public class IntroduceDescriptor {

	public String displayLabel;
	public int imagDrawableId;
	
	public IntroduceDescriptor(String displayLabel, int imagDrawableId){
		this.displayLabel = displayLabel;
		this.imagDrawableId = imagDrawableId;
	}
}
