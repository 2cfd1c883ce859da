/*
 * Serializable holder of a message text, a state code and a uid.
 */
package com.mibetec.entity;

import java.io.Serializable;

public class InvestorPushEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String msg;
	public int state;
	public int uid;
}
