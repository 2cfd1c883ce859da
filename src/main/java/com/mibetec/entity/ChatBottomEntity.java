/*
 * Holds the three button labels as plain strings, set together by the constructor and read or
 * written by Gson under the keys labelOne, labelTwo and labelThree.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Labels of the three buttons under a service chat.
 */
public class ChatBottomEntity implements Serializable {

	@SerializedName("labelOne")
	public String labelOne;
	@SerializedName("labelTwo")
	public String labelTwo;
	@SerializedName("labelThree")
	public String labelThree;

	public ChatBottomEntity(String labelOne, String labelTwo, String labelThree) {
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
	}
}
