/*
 * Holds one phone-book entry as a name string and a mobile string, serialized by Gson under the
 * keys name and mobile.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A contact of the phone book as it is uploaded to find friends: the contact's name and number.
 */
public class Contact implements Serializable {

	@SerializedName("name")
	public String name;
	@SerializedName("mobile")
	public String mobile;

	/**
	 * The no-argument constructor lets Gson build the object before it sets the fields.
	 */
	public Contact() {
	}

	public Contact(String name, String mobile) {
		this.name = name;
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
