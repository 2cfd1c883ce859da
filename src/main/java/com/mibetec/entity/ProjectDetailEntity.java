/*
 * Holds the full detail of one project as Gson reads it from a single JSON object: scalar fields
 * plus the nested bp and user objects and lists of comments, industries, photos and users. Nothing
 * here ties the counts to the lists: commentcount and zancount come from their own keys, so code
 * that adds a comment or a zan locally must update the list and its count together. The getters
 * return the lists the fields hold, not copies, so changes through them alter this entity. Missing
 * keys leave objects and lists null and numbers 0.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.Photo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectDetailEntity implements Serializable {

	/**
	 * amount is a long here while ProjectEntity keeps amount as a String, so moving a value
	 * between the two needs parsing or formatting.
	 */
	@SerializedName("amount")
	public long amount;
	@SerializedName("bp")
	public BPEntity bp;
	@SerializedName("commentcount")
	public int commentcount;
	@SerializedName("comments")
	public ArrayList<ProjectCommentEntity> comments;
	/**
	 * deleted is kept as an int code; nothing in this class hides or filters a project by it.
	 */
	@SerializedName("deleted")
	public int deleted;
	@SerializedName("description")
	public String description;
	@SerializedName("financing")
	public String financing;
	@SerializedName("industrys")
	public ArrayList<InvestFieldEntity2> industrys;
	@SerializedName("intro")
	public String intro;
	@SerializedName("membercount")
	public int membercount;
	@SerializedName("name")
	public String name;
	@SerializedName("photos")
	public ArrayList<Photo> photos;
	@SerializedName("pid")
	public int pid;
	/**
	 * share is an int here but a float in ProjectEntity, so copying a share from there into this
	 * field truncates any fraction.
	 */
	@SerializedName("share")
	public int share;
	@SerializedName("stage")
	public int stage;
	@SerializedName("status")
	public int status;
	@SerializedName("user")
	public UserInfo user;
	@SerializedName("website")
	public String website;
	@SerializedName("zancount")
	public int zancount;
	@SerializedName("zanusers")
	public ArrayList<UserInfo> zanusers;
	/**
	 * iszan is read as an int, so the JSON must carry a number for it rather than true or false.
	 */
	@SerializedName("iszan")
	public int iszan;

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

	public int getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}

	public ArrayList<ProjectCommentEntity> getComments() {
		return comments;
	}

	public void setComments(ArrayList<ProjectCommentEntity> comments) {
		this.comments = comments;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFinancing() {
		return financing;
	}

	public void setFinancing(String financing) {
		this.financing = financing;
	}

	public ArrayList<InvestFieldEntity2> getIndustrys() {
		return industrys;
	}

	public void setIndustrys(ArrayList<InvestFieldEntity2> industrys) {
		this.industrys = industrys;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getMembercount() {
		return membercount;
	}

	public void setMembercount(int membercount) {
		this.membercount = membercount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Photo> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<Photo> photos) {
		this.photos = photos;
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

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public int getZancount() {
		return zancount;
	}

	public void setZancount(int zancount) {
		this.zancount = zancount;
	}

	public ArrayList<UserInfo> getZanusers() {
		return zanusers;
	}

	public void setZanusers(ArrayList<UserInfo> zanusers) {
		this.zanusers = zanusers;
	}

	public int getIszan() {
		return iszan;
	}

	public void setIszan(int iszan) {
		this.iszan = iszan;
	}
}
