/*
 * Holds one ticket type of an activity as Gson parses it: name, intro, price and the counters
 * count, joined and num. Each field is public and tied to a JSON key, and the accessors only read
 * and write them.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ActivityTicketEntity implements Serializable {

	@SerializedName("count")
	public int count;
	@SerializedName("intro")
	public String intro;
	@SerializedName("joined")
	public int joined;
	@SerializedName("name")
	public String name;
	@SerializedName("num")
	public int num;
	/**
	 * price is a float, so a price such as 0.1 is held only approximately, and sums of several
	 * tickets can drift in the last digits.
	 */
	@SerializedName("price")
	public float price;
	@SerializedName("ticketid")
	public int ticketid;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getJoined() {
		return joined;
	}

	public void setJoined(int joined) {
		this.joined = joined;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getTicketid() {
		return ticketid;
	}

	public void setTicketid(int ticketid) {
		this.ticketid = ticketid;
	}
}
