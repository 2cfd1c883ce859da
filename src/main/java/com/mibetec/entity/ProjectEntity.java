/*
 * Holds one project as Gson reads it from JSON, with nested objects for the amount unit, city,
 * team scale and user, and lists of industries and photos. It implements BaseProject, so it can
 * sit beside ProjectCollectionEntity under that type and be told apart by getProjectType. The
 * getters and setters add no checks and hand out the same objects and lists the fields hold. Keys
 * absent from the JSON leave references null and numbers 0, so callers must guard nested objects
 * such as city and user before reading them.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.base.BaseProject;
import java.io.Serializable;
import java.util.ArrayList;

public class ProjectEntity implements Serializable, BaseProject {

	/**
	 * amount is text, not a number, and its unit lives in amountunit, so showing a sum needs both
	 * and any arithmetic needs parsing first.
	 */
	@SerializedName("amount")
	public String amount;
	@SerializedName("amountunit")
	public AmountUnitEntity amountunit;
	@SerializedName("city")
	public CityEntity city;
	@SerializedName("commentcount")
	public int commentcount;
	/**
	 * date, financingtime and financing_endtime stay the raw JSON strings; nothing here parses
	 * them or checks their format.
	 */
	@SerializedName("date")
	public String date;
	@SerializedName("deleted")
	public int deleted;
	@SerializedName("description")
	public String description;
	@SerializedName("feedback")
	public int feedback;
	@SerializedName("financing_endtime")
	public String financing_endtime;
	/**
	 * financingstage, projectstage and stage are three separate int codes, each from its own key;
	 * setting one never changes the others.
	 */
	@SerializedName("financingstage")
	public int financingstage;
	@SerializedName("financingtime")
	public String financingtime;
	@SerializedName("industrys")
	public ArrayList<InvestFieldEntity2> industrys;
	@SerializedName("interview_count")
	public int interview_count;
	@SerializedName("intro")
	public String intro;
	/**
	 * The key here is investor_auth with an underscore, while UserInfo and
	 * PhoneBookOrWechatFriendEntity use investorauth, so copying the value between them needs an
	 * explicit assignment.
	 */
	@SerializedName("investor_auth")
	public int investor_auth;
	/**
	 * isfavorite, istop and iszan are int flags read as numbers, so a JSON true or false would not
	 * fit them.
	 */
	@SerializedName("isfavorite")
	public int isfavorite;
	@SerializedName("istop")
	public int istop;
	@SerializedName("iszan")
	public int iszan;
	@SerializedName("logo")
	public String logo;
	@SerializedName("name")
	public String name;
	@SerializedName("notes")
	public String notes;
	@SerializedName("photos")
	public ArrayList<Photo> photos;
	@SerializedName("pid")
	public int pid;
	@SerializedName("projectstage")
	public int projectstage;
	/**
	 * share is a float here while ProjectDetailEntity keeps share as an int, so moving a value
	 * there drops any fraction, for example 12.5 becomes 12.
	 */
	@SerializedName("share")
	public float share;
	@SerializedName("shareurl")
	public String shareurl;
	@SerializedName("stage")
	public int stage;
	@SerializedName("state")
	public int state;
	@SerializedName("status")
	public int status;
	@SerializedName("teamscale")
	public TeamScaleEntity teamscale;
	/**
	 * When the user key is missing this is null, which differs from a present user with uid 0 that
	 * reports isEmpty() as true.
	 */
	@SerializedName("user")
	public UserInfo user;
	@SerializedName("website")
	public String website;
	/**
	 * welian_comment keeps the JSON key's exact spelling, and its getter and setter keep the
	 * underscore as well.
	 */
	@SerializedName("welian_comment")
	public String welian_comment;
	@SerializedName("zancount")
	public int zancount;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public AmountUnitEntity getAmountunit() {
		return amountunit;
	}

	public void setAmountunit(AmountUnitEntity amountunit) {
		this.amountunit = amountunit;
	}

	public CityEntity getCity() {
		return city;
	}

	public void setCity(CityEntity city) {
		this.city = city;
	}

	public int getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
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

	public int getFeedback() {
		return feedback;
	}

	public void setFeedback(int feedback) {
		this.feedback = feedback;
	}

	public String getFinancing_endtime() {
		return financing_endtime;
	}

	public void setFinancing_endtime(String financing_endtime) {
		this.financing_endtime = financing_endtime;
	}

	public int getFinancingstage() {
		return financingstage;
	}

	public void setFinancingstage(int financingstage) {
		this.financingstage = financingstage;
	}

	public String getFinancingtime() {
		return financingtime;
	}

	public void setFinancingtime(String financingtime) {
		this.financingtime = financingtime;
	}

	public ArrayList<InvestFieldEntity2> getIndustrys() {
		return industrys;
	}

	public void setIndustrys(ArrayList<InvestFieldEntity2> industrys) {
		this.industrys = industrys;
	}

	public int getInterview_count() {
		return interview_count;
	}

	public void setInterview_count(int interview_count) {
		this.interview_count = interview_count;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getInvestor_auth() {
		return investor_auth;
	}

	public void setInvestor_auth(int investor_auth) {
		this.investor_auth = investor_auth;
	}

	public int getIsfavorite() {
		return isfavorite;
	}

	public void setIsfavorite(int isfavorite) {
		this.isfavorite = isfavorite;
	}

	public int getIstop() {
		return istop;
	}

	public void setIstop(int istop) {
		this.istop = istop;
	}

	public int getIszan() {
		return iszan;
	}

	public void setIszan(int iszan) {
		this.iszan = iszan;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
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

	public int getProjectstage() {
		return projectstage;
	}

	public void setProjectstage(int projectstage) {
		this.projectstage = projectstage;
	}

	public float getShare() {
		return share;
	}

	public void setShare(float share) {
		this.share = share;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public TeamScaleEntity getTeamscale() {
		return teamscale;
	}

	public void setTeamscale(TeamScaleEntity teamscale) {
		this.teamscale = teamscale;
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

	public String getWelian_comment() {
		return welian_comment;
	}

	public void setWelian_comment(String welian_comment) {
		this.welian_comment = welian_comment;
	}

	public int getZancount() {
		return zancount;
	}

	public void setZancount(int zancount) {
		this.zancount = zancount;
	}

	/**
	 * Always returns ProjectType.Project, so code switching on the type of a BaseProject treats
	 * every instance as a single project regardless of its fields.
	 */
	@Override
	public ProjectType getProjectType() {
		return ProjectType.Project;
	}
}
