/*
 * Serializable page data for investor authorization, with private fields behind plain getters and
 * setters. It holds an auth value, a real and a sample image URL, and lists of industries, stages
 * and items.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PageInvestorAuthDescriptor implements Serializable {
	/**
	 * Fixed version id. If it changes, instances serialized under the old value no longer
	 * deserialize.
	 */
	private static final long serialVersionUID = 1528365684338651725L;
	private int auth;
	private String imageUrlReal;
	/**
	 * Gson maps this field to the JSON name "url" instead of its field name.
	 */
	@SerializedName("url")
	private String imageUrlSample;
	/**
	 * Uses InvestFieldEntity2, unlike the InvestFieldEntity lists in other entities.
	 */
	private ArrayList<InvestFieldEntity2> industry;
	private ArrayList<InvestStageEntity> stages;
	private ArrayList<InvestInstanceEntity> items;
	
	public int getAuth() {
		return auth;
	}
	public void setAuth(int auth) {
		this.auth = auth;
	}
	public String getImageUrlReal() {
		return imageUrlReal;
	}
	public void setImageUrlReal(String imageUrlReal) {
		this.imageUrlReal = imageUrlReal;
	}
	public String getImageUrlSample() {
		return imageUrlSample;
	}
	public void setImageUrlSample(String imageUrlSample) {
		this.imageUrlSample = imageUrlSample;
	}
	public ArrayList<InvestFieldEntity2> getIndustry() {
		return industry;
	}
	/**
	 * The setters store the given list itself, so later changes to that list show through the
	 * getters.
	 */
	public void setIndustry(ArrayList<InvestFieldEntity2> industry) {
		this.industry = industry;
	}
	public ArrayList<InvestStageEntity> getStages() {
		return stages;
	}
	public void setStages(ArrayList<InvestStageEntity> stages) {
		this.stages = stages;
	}
	public ArrayList<InvestInstanceEntity> getItems() {
		return items;
	}
	public void setItems(ArrayList<InvestInstanceEntity> items) {
		this.items = items;
	}
	
	
}
