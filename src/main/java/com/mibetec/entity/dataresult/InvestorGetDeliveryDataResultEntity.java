package com.mibetec.entity.dataresult;

import com.mibetec.entity.InvestorGetDeliveryEntity;
import java.io.Serializable;
import java.util.List;

public class InvestorGetDeliveryDataResultEntity implements Serializable {

	public int feedback;
	public int interview;
	public List<InvestorGetDeliveryEntity> orders;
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
