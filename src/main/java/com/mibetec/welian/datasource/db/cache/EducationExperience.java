/*
 * Maps work experience rows in t_work_experience, putting the JSON keys companyid, companyname,
 * positionid and positionname into the generic fields mainTitle and subTitle. EducationInfo uses
 * the same field names for schools, so code reading either type sees the same shape. Start and end
 * are separate year and month ints that read as 0 when missing. user is a foreign column that
 * stores only the uid in user_id.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 工作经历
 */
@DatabaseTable(tableName = "t_work_experience")
public class EducationExperience extends DataItem {
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("uuid")
    @DatabaseField
    public String uuid;
    @SerializedName("companyid")
    @DatabaseField
    public int mainTitleId;
    @SerializedName("companyname")
    @DatabaseField
    public String mainTitleName;
    @SerializedName("positionid")
    @DatabaseField
    public int subTitleId;
    @SerializedName("positionname")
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
     * foreignAutoRefresh reloads the owning user's stored row on every read; saving writes only
     * the uid, so that user row must be saved on its own.
     */
    @DatabaseField(columnName = "user_id", foreign = true, foreignAutoRefresh = true)
    public UserEntity user;
}
