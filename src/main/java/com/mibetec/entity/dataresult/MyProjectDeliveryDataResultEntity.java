/*
 * Models a page of delivery data as Gson reads it: the top object carries the investor and the
 * count, and each order nests a project and a user in MyProjectDeliveryEntity. Every class here
 * has getters only, so values come from parsing or from direct writes to the public fields.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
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

	@SerializedName("investor")
	public UserInfo investor;
	@SerializedName("orders")
	public List<MyProjectDeliveryEntity> orders;
	@SerializedName("count")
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

		@SerializedName("orderid")
		public int orderid;
		@SerializedName("status")
		public int status;
		/**
		 * Kept as the server's text, not parsed into a date here.
		 */
		@SerializedName("created")
		public String created;
		@SerializedName("feedback")
		public String feedback;
		@SerializedName("project")
		public ProjectEntity project;
		/**
		 * A BaseUser from the welian package, while investor above is a UserInfo.
		 */
		@SerializedName("user")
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

		/**
		 * The three counts are parsed, not computed from orders, so they can exceed the page's
		 * number of orders.
		 */
		@SerializedName("status0")
		public int status0;
		@SerializedName("status1")
		public int status1;
		@SerializedName("status2")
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
