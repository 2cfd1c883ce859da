/*
 * Persists one school entry of a user's curriculum in t_education and maps it from JSON keys such
 * as usid and schoolname through Gson. The school and specialty columns sit in the generic
 * mainTitle and subTitle fields that BaseInfo-based code reads. The constructor tags every
 * instance as CurriculumType.SCHOOL, and equals relies on that tag. Identity for equals and
 * hashCode rests on uuid alone.
 */
package com.mibetec.welian.entity;

import com.mibetec.entity.base.BaseInfo;
import com.mibetec.entity.base.CurriculumType;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_education")
public class Education extends BaseInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * id = true means uuid is not generated; it must be set from the server's usid before saving,
	 * and it is the row's unique key.
	 */
	@DatabaseField(columnName = "uuid", id = true)
	@SerializedName(value = "usid")
	public int uuid;

	@DatabaseField(columnName = "user_id", foreign = true, foreignColumnName = "uid")
	public User user;

	@DatabaseField(columnName = "start_year")
	@SerializedName(value = "startyear")
	public int startYear;

	@DatabaseField(columnName = "start_month")
	@SerializedName(value = "startmonth")
	public int startMonth;

	@DatabaseField(columnName = "end_year")
	@SerializedName(value = "endyear")
	public int endYear;

	@DatabaseField(columnName = "end_month")
	@SerializedName(value = "endmonth")
	public int endMonth;

	// 学校ID
	@DatabaseField(columnName = "school_id")
	@SerializedName(value = "schoolid")
	public int mainTitleId;

	// 学校名称
	@DatabaseField(columnName = "school_name")
	@SerializedName(value = "schoolname")
	public String mainTitleName;

	// 专业ID
	@DatabaseField(columnName = "specialty_id")
	@SerializedName(value = "specialtyid")
	public int subTitleId;

	// 专业或经历
	@DatabaseField(columnName = "specialty_name")
	@SerializedName(value = "specialtyname")
	public String subTitleName;

	public Education() {
		// Set here so equals, which checks supportedType first, treats any Education as a SCHOOL
		// record.
		this.supportedType = CurriculumType.SCHOOL;
	}

	/**
	 * Hashes only uuid, matching equals, so records with the same uuid share one hash even when
	 * their names or dates differ.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For uuid 7 the hash is 31 * 1 + 7 = 38, whatever the other fields hold.
		result = prime * result + uuid;
		return result;
	}

	@Override
	public boolean equals(Object object) {
		// Same reference returns true at once; null or a non-BaseInfo object falls to the else
		// branch and yields false.
		boolean result = object == this;
		if (!result) {
			if ((object != null) && (object instanceof BaseInfo)) {
				// Only objects tagged SCHOOL go on to the uuid test; another BaseInfo type yields
				// false here. For example, two records with uuid 7 but different school names are
				// equal.
				result = ((BaseInfo) object).supportedType == CurriculumType.SCHOOL;
				if (result) {
					result = uuid == ((Education) object).uuid;
				}
			} else {
				result = false;
			}
		}
		return result;
	}

}
