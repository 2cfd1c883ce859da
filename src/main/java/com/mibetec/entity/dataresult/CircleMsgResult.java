/*
 * Wraps the CircleMsgEntity items under the JSON key list; Gson leaves the list null, not empty,
 * when the key is missing.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.CircleMsgEntity;
import java.io.Serializable;
import java.util.List;

public class CircleMsgResult implements Serializable {

	@SerializedName("list")
	public List<CircleMsgEntity> list;

	public List<CircleMsgEntity> getList() {
		return list;
	}

	public void setList(List<CircleMsgEntity> list) {
		this.list = list;
	}
}
