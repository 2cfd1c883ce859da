/*
 * Gathers an investor's authentication reply as Gson reads it: the auth state and its reason text,
 * a url, the industry, stages and items lists, and three int counters, feedback, interview and
 * received.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.InvestFieldEntity2;
import com.mibetec.entity.InvestInstanceEntity;
import com.mibetec.entity.InvestStageEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvestorAuthDataResultEntity implements Serializable {

	/**
	 * auth and the counters stay 0 when their keys are absent, so 0 cannot tell a missing value
	 * from a real zero.
	 */
	@SerializedName("auth")
	public int auth;
	@SerializedName("feedback")
	public int feedback;
	/**
	 * industry is declared as List while items and stages are ArrayList, so those two setters
	 * accept only ArrayList; Gson builds an ArrayList for all three.
	 */
	@SerializedName("industry")
	public List<InvestFieldEntity2> industry;
	@SerializedName("interview")
	public int interview;
	@SerializedName("items")
	public ArrayList<InvestInstanceEntity> items;
	/**
	 * reason and url stay null when absent; the three counters use the same keys as in
	 * InvestorGetDeliveryDataResultEntity.
	 */
	@SerializedName("reason")
	public String reason;
	@SerializedName("received")
	public int received;
	@SerializedName("stages")
	public ArrayList<InvestStageEntity> stages;
	@SerializedName("url")
	public String url;

	public int getAuth() {
		return auth;
	}

	public void setAuth(int auth) {
		this.auth = auth;
	}

	public int getFeedback() {
		return feedback;
	}

	public void setFeedback(int feedback) {
		this.feedback = feedback;
	}

	public List<InvestFieldEntity2> getIndustry() {
		return industry;
	}

	public void setIndustry(List<InvestFieldEntity2> industry) {
		this.industry = industry;
	}

	public int getInterview() {
		return interview;
	}

	public void setInterview(int interview) {
		this.interview = interview;
	}

	public ArrayList<InvestInstanceEntity> getItems() {
		return items;
	}

	public void setItems(ArrayList<InvestInstanceEntity> items) {
		this.items = items;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getReceived() {
		return received;
	}

	public void setReceived(int received) {
		this.received = received;
	}

	public ArrayList<InvestStageEntity> getStages() {
		return stages;
	}

	public void setStages(ArrayList<InvestStageEntity> stages) {
		this.stages = stages;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
