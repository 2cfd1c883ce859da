/*
 * Serializable holder for one project's display data: id, name, two image paths, introduction
 * text, web page and a list of ProjectFieldEntity. Nothing is validated or defaulted, so the
 * references start null and projectId starts at 0. The public fields and the getter and setter
 * pairs reach the same values.
 */
package com.mibetec.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicProjectEntity implements Serializable {

	/**
	 * Fixed at 1; changing it makes instances serialized earlier fail to read back.
	 */
	private static final long serialVersionUID = 1L;
	public int projectId;
	public String imagePathReal;
	public String imagePathSample;
	public String projectName;

	/**
	 * Serializing this object also serializes the list, so each ProjectFieldEntity in it must be
	 * serializable or writing fails with NotSerializableException.
	 */
	public ArrayList<ProjectFieldEntity> fieldEntities;
	public String projectIntroduce;// 项目介绍
	public String projectWebPage;// 项目网站

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public String getImagePathReal() {
		return imagePathReal;
	}

	public void setImagePathReal(String imagePathReal) {
		this.imagePathReal = imagePathReal;
	}

	public String getImagePathSample() {
		return imagePathSample;
	}

	public void setImagePathSample(String imagePathSample) {
		this.imagePathSample = imagePathSample;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public ArrayList<ProjectFieldEntity> getFieldEntities() {
		return fieldEntities;
	}

	public void setFieldEntities(ArrayList<ProjectFieldEntity> fieldEntities) {
		this.fieldEntities = fieldEntities;
	}

	public String getProjectIntroduce() {
		return projectIntroduce;
	}

	public void setProjectIntroduce(String projectIntroduce) {
		this.projectIntroduce = projectIntroduce;
	}

	public String getProjectWebPage() {
		return projectWebPage;
	}

	public void setProjectWebPage(String projectWebPage) {
		this.projectWebPage = projectWebPage;
	}

}
