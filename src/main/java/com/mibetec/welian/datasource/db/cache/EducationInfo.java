/*
 * Maps education rows in t_education_info, putting schoolid, schoolname, specialtyid and
 * specialtyname into the same generic mainTitle and subTitle fields that EducationExperience uses.
 * Year and month are separate ints, 0 when absent. user is a foreign column keyed by uid in
 * user_id.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 教育经历
 */
@DatabaseTable(tableName = "t_education_info")
public class EducationInfo extends DataItem {
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("uuid")
    @DatabaseField
    public String uuid;
    @SerializedName("schoolid")
    @DatabaseField
    public int mainTitleId;
    @SerializedName("schoolname")
    @DatabaseField
    public String mainTitleName;
    @SerializedName("specialtyid")
    @DatabaseField
    public int subTitleId;
    @SerializedName("specialtyname")
    @DatabaseField
    public String subTitleName;
    @SerializedName("startyear")
    @DatabaseField
    public int startYear;
    @SerializedName("startmonth")
    @DatabaseField
    public int startMonth;
    @SerializedName("endyear")
    @DatabaseField
    public int endYear;
    @SerializedName("endmonth")
    @DatabaseField
    public int endMonth;
    /**
     * Only the uid is written to user_id when saving; the user's other fields are reloaded from
     * t_user on every read.
     */
    @DatabaseField(columnName = "user_id", foreign = true, foreignAutoRefresh = true)
    public UserEntity user;
}
