/*
 * Describes a group of rows for display: an optional title, the BaseDescriptor items, the
 * RowGroupView.DividerParamsType applied to the items, and whether a top margin is set. The three
 * constructors differ in which of title and isSetTopMargin the caller controls. The list is stored
 * as given, not copied, so later changes to the caller's list show here.
 */
package com.mibetec.entity;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.view.row.RowGroupView;

import java.util.List;

public class GroupViewDescriptor {
	public String title; // 头标题
	public List<BaseDescriptor> descriptors; // 组里面要显示的一个项目list类型数据。
	public RowGroupView.DividerParamsType paramsType; // 组中每个项的背景类型
	public boolean isSetTopMargin; // 组是否设置顶部外边距

	/**
	 * This is the only constructor that lets the caller turn the top margin off; title stays null.
	 */
	public GroupViewDescriptor(List<BaseDescriptor> descriptors,
			RowGroupView.DividerParamsType paramsType,boolean isSetTopMargin) {
		this.descriptors = descriptors;
		this.paramsType = paramsType;
		this.isSetTopMargin = isSetTopMargin;
	}

	/**
	 * The top margin is always set to true here.
	 */
	public GroupViewDescriptor(String title,
			List<BaseDescriptor> descriptors, RowGroupView.DividerParamsType paramsType) {
		this.title = title;
		this.descriptors = descriptors;
		this.paramsType = paramsType;
		this.isSetTopMargin = true;
	}

	/**
	 * Same as the titled constructor with title left null, and the top margin is true.
	 */
	public GroupViewDescriptor(
			List<BaseDescriptor> descriptors, RowGroupView.DividerParamsType paramsType) {
		this.descriptors = descriptors;
		this.paramsType = paramsType;
		this.isSetTopMargin = true;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<BaseDescriptor> getDescriptors() {
		return descriptors;
	}

	public void setDescriptors(List<BaseDescriptor> descriptors) {
		this.descriptors = descriptors;
	}

	public RowGroupView.DividerParamsType getParamsType() {
		return paramsType;
	}

	public void setParamsType(RowGroupView.DividerParamsType paramsType) {
		this.paramsType = paramsType;
	}

	public boolean isSetTopMargin() {
		return isSetTopMargin;
	}

	/**
	 * The setter is named after the boolean field isSetTopMargin.
	 */
	public void setSetTopMargin(boolean isSetTopMargin) {
		this.isSetTopMargin = isSetTopMargin;
	}
}
