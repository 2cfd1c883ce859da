package com.mibetec.entity;

import java.io.Serializable;

/**
 * Labels of the three buttons under a service chat.
 */
public class ChatBottomEntity implements Serializable {

	public String labelOne;
	public String labelTwo;
	public String labelThree;

	public ChatBottomEntity(String labelOne, String labelTwo, String labelThree) {
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
	}
}
