/*
 * Serializable description of a circle category holding its id, its circle count, an icon URL and
 * a name, filled through setters after the no-argument constructor.
 */
package com.mibetec.entity;

import java.io.Serializable;

public class CircleCategoryEntity implements Serializable{

	private static final long serialVersionUID = -1415978053674065517L;
	/**
	 * 圈子逻辑分类id
	 */
	public int categoryid;
	/**
	 * 逻辑分类下的群组个数
	 */
	public int circle_count;
	/**
	 * 圈子分类图标
	 */
	public String icon_url;
	/**
	 * 圈子分类逻辑名称
	 */
	public String name;
	
	/**
	 * Leaves both ints at 0 and both strings null until the setters run.
	 */
	public CircleCategoryEntity(){
		
	}
	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}
	public void setCircle_count(int circle_count) {
		this.circle_count = circle_count;
	}
	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getCategoryid() {
		return categoryid;
	}
	public int getCircle_count() {
		return circle_count;
	}
	public String getIcon_url() {
		return icon_url;
	}
	public String getName() {
		return name;
	}
}
