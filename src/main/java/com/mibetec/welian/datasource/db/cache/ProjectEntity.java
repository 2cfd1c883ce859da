/*
 * One type serves several project responses from JSON and also a table row. Scalar fields marked
 * @DatabaseField are stored; every nested object and list is JSON-only and is null after a read
 * from the table. Several keys overlap in meaning, such as bpentity and bp, contactinfo and
 * contact, companyscale and teamscale, and images, photos and pictures. Which of each pair is
 * filled depends on the JSON that was parsed, so readers may need to check both. id is a generated
 * local key, while pid is the server's project id.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.InvestOrg;
import com.mibetec.welian.datasource.net.bean.TeamScale;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;
import com.mibetec.welian.datasource.net.bean.resp.ContactInfo;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.datasource.net.bean.resp.FeedbackTag;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.datasource.web.bean.LocationInfo;
import java.util.ArrayList;

/**
 * 项目；列表、详情与 BP 共用，登录用户的项目存在 t_project_entity 表中
 */
@DatabaseTable(tableName = "t_project_entity")
public class ProjectEntity extends DataItem {
    /**
     * Filled from the key bpentity; bpInfo below holds the same type from the key bp. Neither is
     * stored.
     */
    @SerializedName("bpentity")
    public BPEntity bp;
    @SerializedName("collectflag")
    @DatabaseField
    public int collectFlag;
    @SerializedName("commentcount")
    @DatabaseField
    public int commentCount;
    /**
     * Not stored; teamScale, filled from the key teamscale, has the same type.
     */
    @SerializedName("companyscale")
    public TeamScale companyScale;
    /**
     * The string from the key contactinfo is stored; contact below is the object from the key
     * contact and is not stored.
     */
    @SerializedName("contactinfo")
    @DatabaseField
    public String contactInfo;
    @SerializedName("detail")
    @DatabaseField
    public String detail;
    @SerializedName("scale")
    @DatabaseField
    public int scale;
    /**
     * Local row key set on insert; BPInfo.toProject leaves it at 0 and sets only pid and name.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("pid")
    @DatabaseField
    public int pid;
    @SerializedName("userid")
    @DatabaseField
    public int userId;
    @SerializedName("name")
    @DatabaseField
    public String name;
    @SerializedName("intro")
    @DatabaseField
    public String intro;
    @SerializedName("slogan")
    @DatabaseField
    public String slogan;
    @SerializedName("logo")
    @DatabaseField
    public String logo;
    @SerializedName("coverurl")
    @DatabaseField
    public String coverUrl;
    @SerializedName("description")
    @DatabaseField
    public String description;
    @SerializedName("detailintro")
    @DatabaseField
    public String detailIntro;
    @SerializedName("summary")
    @DatabaseField
    public String summary;
    @SerializedName("website")
    @DatabaseField
    public String website;
    @SerializedName("weburl")
    @DatabaseField
    public String webUrl;
    @SerializedName("url")
    @DatabaseField
    public String url;
    /**
     * The server's created value, kept unparsed as a string.
     */
    @SerializedName("created")
    @DatabaseField
    public String createTime;
    @SerializedName("status")
    @DatabaseField
    public int status;
    @SerializedName("statustext")
    @DatabaseField
    public String statusText;
    @SerializedName("state")
    @DatabaseField
    public int state;
    @SerializedName("statetext")
    @DatabaseField
    public String stateText;
    @SerializedName("stage")
    @DatabaseField
    public int stage;
    @SerializedName("higheststage")
    @DatabaseField
    public int highestStage;
    @SerializedName("projectstage")
    @DatabaseField
    public int projectStage;
    @SerializedName("financingstage")
    @DatabaseField
    public int financingStage;
    @SerializedName("financingstatus")
    @DatabaseField
    public int financingStatus;
    @SerializedName("financing")
    @DatabaseField
    public int financing;
    @SerializedName("financetitle")
    @DatabaseField
    public String financeTitle;
    @SerializedName("financerate")
    @DatabaseField
    public String financeRate;
    @SerializedName("financeamount")
    @DatabaseField
    public String financeAmount;
    @SerializedName("financingdesc")
    @DatabaseField
    public String financingDesc;
    @SerializedName("financingtime")
    @DatabaseField
    public String financingTime;
    /**
     * The column name is given as lowercase isopenfinancing rather than the field name.
     */
    @SerializedName("isopenfinancing")
    @DatabaseField(columnName = "isopenfinancing")
    public int isOpenFinancing;
    /**
     * amount, money and the finance strings above are stored exactly as received, never parsed
     * into numbers.
     */
    @SerializedName("amount")
    @DatabaseField
    public String amount;
    @SerializedName("money")
    @DatabaseField
    public String money;
    /**
     * equityPercent, equityRatio and shareRatio come from separate keys and each reads 0.0 when
     * its key is missing.
     */
    @SerializedName("equitypercent")
    @DatabaseField
    public double equityPercent;
    @SerializedName("equityratio")
    @DatabaseField
    public double equityRatio;
    @SerializedName("shareratio")
    @DatabaseField
    public double shareRatio;
    @SerializedName("validdays")
    @DatabaseField
    public int validDays;
    @SerializedName("bpvisible")
    @DatabaseField
    public int bpVisible;
    /**
     * hasBp and isbpexist are separate keys, stored separately and not kept in sync here.
     */
    @SerializedName("hasbp")
    @DatabaseField
    public int hasBp;
    @SerializedName("isbpexist")
    @DatabaseField
    public int isbpexist;
    @SerializedName("bpname")
    @DatabaseField
    public String bpName;
    @SerializedName("investoronly")
    @DatabaseField
    public int investorOnly;
    @SerializedName("displaytype")
    @DatabaseField
    public int displayType;
    @SerializedName("collectstate")
    @DatabaseField
    public int collectState;
    @SerializedName("followstate")
    @DatabaseField
    public int followState;
    @SerializedName("contactcount")
    @DatabaseField
    public int contactCount;
    @SerializedName("viewcount")
    @DatabaseField
    public int viewCount;
    @SerializedName("bp")
    public BPEntity bpInfo;
    /**
     * city and the cities list come from different keys; neither is stored.
     */
    @SerializedName("city")
    public CityEntity city;
    @SerializedName("cities")
    public ArrayList<CityEntity> cities;
    @SerializedName("contact")
    public ContactInfo contact;
    /**
     * creator, owner and user are separate keys of the same type; none is stored, and each is null
     * when its key is absent.
     */
    @SerializedName("creator")
    public UserEntity creator;
    @SerializedName("owner")
    public UserEntity owner;
    @SerializedName("user")
    public UserEntity user;
    /**
     * currency and financingAmount both map to FinancingStage and are not stored.
     */
    @SerializedName("currency")
    public FinancingStage currency;
    @SerializedName("financingamount")
    public FinancingStage financingAmount;
    @SerializedName("feedbacktags")
    public ArrayList<FeedbackTag> feedbackTags;
    /**
     * images, photos and pictures are three independent keys holding the same picture type.
     */
    @SerializedName("images")
    public ArrayList<FeedPicture> images;
    @SerializedName("photos")
    public ArrayList<FeedPicture> photos;
    @SerializedName("pictures")
    public ArrayList<FeedPicture> pictures;
    /**
     * The industries list and the single industry come from different keys; neither is stored.
     */
    @SerializedName("industries")
    public ArrayList<IndustryEntity> industries;
    @SerializedName("industry")
    public IndustryEntity industry;
    @SerializedName("investorg")
    public InvestOrg investOrg;
    @SerializedName("location")
    public LocationInfo locationInfo;
    /**
     * Team members reuse FriendEntity; they are JSON-only here, so nothing is written to t_friend.
     */
    @SerializedName("members")
    public ArrayList<FriendEntity> members;
    @SerializedName("teamscale")
    public TeamScale teamScale;
}
