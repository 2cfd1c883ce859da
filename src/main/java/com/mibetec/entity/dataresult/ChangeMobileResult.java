/*
 * Holds the reply to a mobile-number change as Gson reads it: the int next_op code, plus the
 * button name and message text that go with it, under keys equal to the field names.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ChangeMobileResult implements Serializable {

	@SerializedName("next_op")
	public int next_op;
	@SerializedName("next_op_btn_name")
	public String next_op_btn_name;
	@SerializedName("next_op_msg")
	public String next_op_msg;

	public int getNext_op() {
		return next_op;
	}

	public void setNext_op(int next_op) {
		this.next_op = next_op;
	}

	public String getNext_op_btn_name() {
		return next_op_btn_name;
	}

	public void setNext_op_btn_name(String next_op_btn_name) {
		this.next_op_btn_name = next_op_btn_name;
	}

	public String getNext_op_msg() {
		return next_op_msg;
	}

	public void setNext_op_msg(String next_op_msg) {
		this.next_op_msg = next_op_msg;
	}
}
