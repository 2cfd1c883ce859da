/*
 * Work entry (job title and company with start and end month) that Gson fills from JSON keys such
 * as "ucid" and "jobname" and that ORMLite stores as a row of t_work. The constructor tags each
 * instance with CurriculumType.WORK in the inherited supportedType. equals reads that tag to pick
 * work entries out of other BaseInfo kinds. Identity rests on uuid alone.
 */
package com.mibetec.welian.entity;

import com.mibetec.entity.base.BaseInfo;
import com.mibetec.entity.base.CurriculumType;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_work")
public class Work extends BaseInfo {

    private static final long serialVersionUID = -3939925380150528406L;
    /**
     * Primary key of t_work, read from the JSON key "ucid"; equals and hashCode look at nothing
     * else.
     */
    @SerializedName("ucid")
    @DatabaseField(columnName = "uuid", id = true)
    public int uuid;//数据库主键
    @SerializedName("jobname")
    @DatabaseField(columnName = "position_name")
    public String subTitleName;//岗位名称
    @SerializedName("jobid")
    @DatabaseField(columnName = "position_id")
    public int subTitleId;//岗位id
    @SerializedName("companyname")
    @DatabaseField(columnName = "company_name")
    public String mainTitleName;//公司名称
    @SerializedName("companyid")
    @DatabaseField(columnName = "company_id")
    public int mainTitleId;//公司id
    @SerializedName("startyear")
    @DatabaseField(columnName = "start_year")
    public int startYear;//开始年份
    @SerializedName("startmonth")
    @DatabaseField(columnName = "start_month")
    public int startMonth;//开始月份
    @SerializedName("endyear")
    @DatabaseField(columnName = "end_year")
    public int endYear;//结束年份
    @SerializedName("endmonth")
    @DatabaseField(columnName = "end_month")
    public int endMonth;//结束月份
    /**
     * Stored through the user_id column, which holds the owning User's uid value rather than the
     * whole object.
     */
    @DatabaseField(columnName = "user_id", foreign = true, foreignColumnName = "uid")
    public User user;//所属人员
    
    public Work(){
        super();
        // equals depends on this tag: it casts any BaseInfo tagged WORK to Work.
        supportedType = CurriculumType.WORK;
    }
    

    /**
     * Hashes only uuid, matching equals, so entries with the same uuid share one hash even when
     * their details differ.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + uuid;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // A non-BaseInfo object returns false here; a BaseInfo of another curriculum type falls
        // through to the final false.
        if (obj instanceof BaseInfo) {
            BaseInfo info = (BaseInfo) obj;
            // The cast assumes that every BaseInfo whose supportedType is WORK is really a Work
            // instance.
            if (info.supportedType == CurriculumType.WORK && this.uuid == ((Work) info).uuid)
                return true;
        } else {
            return false;
        }
        return false;
    }

	

}
