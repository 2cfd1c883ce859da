/*
 * Describes a collection of projects as Gson reads it from JSON, with a cid, a count, an orders
 * value, a photo and a title. Implementing BaseProject lets code holding a BaseProject tell it
 * from a ProjectEntity through getProjectType.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.base.BaseProject;
import java.io.Serializable;

public class ProjectCollectionEntity implements Serializable, BaseProject {

	@SerializedName("cid")
	public int cid;
	@SerializedName("count")
	public int count;
	@SerializedName("orders")
	public int orders;
	@SerializedName("photo")
	public String photo;
	@SerializedName("title")
	public String title;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getOrders() {
		return orders;
	}

	public void setOrders(int orders) {
		this.orders = orders;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Always answers ProjectType.ProjectCollection whatever the field values, so code branching on
	 * the type treats every instance as a collection.
	 */
	@Override
	public ProjectType getProjectType() {
		return ProjectType.ProjectCollection;
	}
}
