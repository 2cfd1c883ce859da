/*
 * Holds one block of operating settings as Gson reads it: a title, an int type, an int sort and a
 * list of OperateDataEntity entries; ProjectParamsDataResultEntity holds a list of these blocks.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.OperateDataEntity;
import java.io.Serializable;
import java.util.List;

public class OperatingConfig implements Serializable {

	@SerializedName("data")
	public List<OperateDataEntity> data;
	/**
	 * Only an int here; nothing in this class orders blocks by it.
	 */
	@SerializedName("sort")
	public int sort;
	@SerializedName("title")
	public String title;
	@SerializedName("type")
	public int type;

	public List<OperateDataEntity> getData() {
		return data;
	}

	public void setData(List<OperateDataEntity> data) {
		this.data = data;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
