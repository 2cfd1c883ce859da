/*
 * Wraps the FriendRequestEntity items found under the list key; a missing key leaves the list null
 * rather than empty.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.FriendRequestEntity;
import java.io.Serializable;
import java.util.List;

public class FriendRequestMsgResult implements Serializable {

	@SerializedName("list")
	public List<FriendRequestEntity> list;

	public List<FriendRequestEntity> getList() {
		return list;
	}

	public void setList(List<FriendRequestEntity> list) {
		this.list = list;
	}
}
