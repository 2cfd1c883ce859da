package com.mibetec.entity.dataresult;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.entity.BaseUser;

import java.io.Serializable;
import java.util.List;

/**
 * A page of project deliveries: the investor they went to, the delivery orders and the number of
 * deliveries in each state.
 */
public class MyProjectDeliveryDataResultEntity implements Serializable {

	public UserInfo investor;
	public List<MyProjectDeliveryEntity> orders;
	public DeliveryCount count;

	public UserInfo getInvestor() {
		return investor;
	}

	public List<MyProjectDeliveryEntity> getOrders() {
		return orders;
	}

	public DeliveryCount getCount() {
		return count;
	}

	/**
	 * One delivery: the project, who received it, when, and the receiver's feedback.
	 */
	public static class MyProjectDeliveryEntity implements Serializable {

		public int orderid;
		public int status;
		public String created;
		public String feedback;
		public ProjectEntity project;
		public BaseUser user;

		public int getOrderid() {
			return orderid;
		}

		public int getStatus() {
			return status;
		}

		public String getCreated() {
			return created;
		}

		public String getFeedback() {
			return feedback;
		}

		public ProjectEntity getProject() {
			return project;
		}

		public BaseUser getUser() {
			return user;
		}
	}

	/**
	 * Number of deliveries not answered yet (status0), being talked over (status1) and declined
	 * (status2).
	 */
	public static class DeliveryCount implements Serializable {

		public int status0;
		public int status1;
		public int status2;

		public int getStatus0() {
			return status0;
		}

		public int getStatus1() {
			return status1;
		}

		public int getStatus2() {
			return status2;
		}
	}
}
