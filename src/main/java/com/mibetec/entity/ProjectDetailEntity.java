package com.mibetec.entity;

import com.mibetec.welian.entity.Photo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectDetailEntity implements Serializable {

	public long amount;
	public BPEntity bp;
	public int commentcount;
	public ArrayList<ProjectCommentEntity> comments;
	public int deleted;
	public String description;
	public String financing;
	public ArrayList<InvestFieldEntity2> industrys;
	public String intro;
	public int membercount;
	public String name;
	public ArrayList<Photo> photos;
	public int pid;
	public int share;
	public int stage;
	public int status;
	public UserInfo user;
	public String website;
	public int zancount;
	public ArrayList<UserInfo> zanusers;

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
}
