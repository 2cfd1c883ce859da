/*
 * Holds the orders list of deliveries with three int counters, feedback, interview and received,
 * each read by Gson from a key equal to its field name.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.InvestorGetDeliveryEntity;
import java.io.Serializable;
import java.util.List;

public class InvestorGetDeliveryDataResultEntity implements Serializable {

	/**
	 * The counters are parsed on their own, not computed from orders, so they can count more than
	 * one page holds.
	 */
	@SerializedName("feedback")
	public int feedback;
	@SerializedName("interview")
	public int interview;
	@SerializedName("orders")
	public List<InvestorGetDeliveryEntity> orders;
	@SerializedName("received")
	public int received;

	public int getFeedback() {
		return feedback;
	}

	public void setFeedback(int feedback) {
		this.feedback = feedback;
	}

	public int getInterview() {
		return interview;
	}

	public void setInterview(int interview) {
		this.interview = interview;
	}

	public List<InvestorGetDeliveryEntity> getOrders() {
		return orders;
	}

	public void setOrders(List<InvestorGetDeliveryEntity> orders) {
		this.orders = orders;
	}

	public int getReceived() {
		return received;
	}

	public void setReceived(int received) {
		this.received = received;
	}
}
