package com.mibetec.entity.dataresult;

import com.mibetec.entity.OperateDataEntity;
import java.io.Serializable;
import java.util.List;

public class OperatingConfig implements Serializable {

	public List<OperateDataEntity> data;
	public int sort;
	public String title;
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
