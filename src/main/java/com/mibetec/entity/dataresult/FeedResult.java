/*
 * Describes one page of a feed as Gson reads it: items in list, ids under delete and hide, the
 * owneruid and a lasttime value.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.DynamicItemEntity;
import java.io.Serializable;
import java.util.List;

public class FeedResult implements Serializable {

	/**
	 * delete and hide hold boxed ids; Gson gives null lists when a key is missing, so check before
	 * iterating.
	 */
	@SerializedName("delete")
	public List<Integer> delete;
	@SerializedName("hide")
	public List<Integer> hide;
	/**
	 * Held as long, so values beyond int range parse without overflow.
	 */
	@SerializedName("lasttime")
	public long lasttime;
	@SerializedName("list")
	public List<DynamicItemEntity> list;
	@SerializedName("owneruid")
	public int owneruid;

	public List<Integer> getDelete() {
		return delete;
	}

	public void setDelete(List<Integer> delete) {
		this.delete = delete;
	}

	public List<Integer> getHide() {
		return hide;
	}

	public void setHide(List<Integer> hide) {
		this.hide = hide;
	}

	public long getLasttime() {
		return lasttime;
	}

	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}

	public List<DynamicItemEntity> getList() {
		return list;
	}

	public void setList(List<DynamicItemEntity> list) {
		this.list = list;
	}

	public int getOwneruid() {
		return owneruid;
	}

	public void setOwneruid(int owneruid) {
		this.owneruid = owneruid;
	}
}
