/*
 * Holds a project's details as Gson reads them: pid, name, intro, financing text, amount, stage,
 * share, status, a feedback code, zanCount, bp as BPEntity and user as UserInfo.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.BPEntity;
import com.mibetec.entity.UserInfo;
import java.io.Serializable;

public class ProjectDetailToInvestorResultDataEntity implements Serializable {

	/**
	 * amount is a long while stage, share and status are ints; Gson fails the parse when a JSON
	 * number does not fit its declared type.
	 */
	@SerializedName("amount")
	public long amount;
	@SerializedName("bp")
	public BPEntity bp;
	@SerializedName("feedback")
	public int feedback;
	/**
	 * Kept as text, separate from the numeric amount.
	 */
	@SerializedName("financing")
	public String financing;
	@SerializedName("intro")
	public String intro;
	@SerializedName("name")
	public String name;
	@SerializedName("pid")
	public int pid;
	@SerializedName("share")
	public int share;
	@SerializedName("stage")
	public int stage;
	@SerializedName("status")
	public int status;
	/**
	 * bp and user are nested objects that stay null when their keys are absent, so callers check
	 * them before use.
	 */
	@SerializedName("user")
	public UserInfo user;
	@SerializedName("zanCount")
	public int zanCount;

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public BPEntity getBp() {
		return bp;
	}

	public void setBp(BPEntity bp) {
		this.bp = bp;
	}

	public int getFeedback() {
		return feedback;
	}

	public void setFeedback(int feedback) {
		this.feedback = feedback;
	}

	public String getFinancing() {
		return financing;
	}

	public void setFinancing(String financing) {
		this.financing = financing;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public int getZanCount() {
		return zanCount;
	}

	public void setZanCount(int zanCount) {
		this.zanCount = zanCount;
	}
}
