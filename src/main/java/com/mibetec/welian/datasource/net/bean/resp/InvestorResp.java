/*
 * Investor profile response: a nested Profile and a BaseUser, text fields, limit and funding
 * ranges kept as strings, counts, a Funding summary, and lists of areas, industries, stages,
 * instances and tags. Gson fills each field from its key and leaves missing ones null or 0.
 * Profile and Funding are inner classes of this type, declared without static.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.GridItem;
import com.mibetec.welian.datasource.net.bean.InvestOrg;
import com.pelroren.entity.base.BaseUser;
import java.util.ArrayList;

/**
 * 投资人
 */
public class InvestorResp extends DataItem {
    @SerializedName("profile")
    public Profile profile;
    @SerializedName("user")
    public BaseUser user;
    @SerializedName("url")
    public String url;
    @SerializedName("description")
    public String description;
    @SerializedName("enounce")
    public String enounce;
    /**
     * The four range bounds are strings, so a caller comparing them must parse them first; a
     * missing bound stays null.
     */
    @SerializedName("limitmin")
    public String limitMin;
    @SerializedName("limitmax")
    public String limitMax;
    @SerializedName("fundingmin")
    public String fundingMin;
    @SerializedName("fundingmax")
    public String fundingMax;
    /**
     * followCount, investCount and successCount come from different keys than followers, projects
     * and deals; both sets are kept and nothing here relates them.
     */
    @SerializedName("followcount")
    public int followCount;
    @SerializedName("investcount")
    public int investCount;
    @SerializedName("successcount")
    public int successCount;
    @SerializedName("funding")
    public Funding funding;
    /**
     * areas and regions are separate CityEntity lists, as are industries and focus for
     * IndustryEntity.
     */
    @SerializedName("areas")
    public ArrayList<CityEntity> areas;
    @SerializedName("regions")
    public ArrayList<CityEntity> regions;
    @SerializedName("industries")
    public ArrayList<IndustryEntity> industries;
    @SerializedName("focus")
    public ArrayList<IndustryEntity> focus;
    @SerializedName("stages")
    public ArrayList<FinancingStage> stages;
    @SerializedName("instances")
    public ArrayList<GridItem> instances;
    @SerializedName("tags")
    public ArrayList<FeedbackTag> tags;
    @SerializedName("followers")
    public int followers;
    @SerializedName("projects")
    public int projects;
    @SerializedName("deals")
    public int deals;

    /** 投资人的资料 */
    public class Profile extends DataItem {
        @SerializedName("uid")
        public int uid;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("company")
        public String company;
        @SerializedName("position")
        public String position;
        /**
         * auth and accepted are int codes taken as sent.
         */
        @SerializedName("auth")
        public int auth;
        @SerializedName("accepted")
        public int accepted;
        @SerializedName("organization")
        public InvestOrg organization;
    }

    /** 基金 */
    public class Funding extends DataItem {
        /**
         * hasFunding is an int from hasfunding, not a boolean.
         */
        @SerializedName("hasfunding")
        public int hasFunding;
        @SerializedName("fundingamount")
        public String fundingAmount;
        @SerializedName("fundingdate")
        public String fundingDate;
        @SerializedName("investorcount")
        public int investorCount;
    }
}
