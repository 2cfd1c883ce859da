/*
 * Holds a count and a list of FriendOfFriendEntity read by Gson; count comes from its own key and
 * is not derived from the list, so the two can differ.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.FriendOfFriendEntity;
import java.io.Serializable;
import java.util.List;

public class FriendOfFriendResultDataEntity implements Serializable {

	@SerializedName("count")
	public int count;
	@SerializedName("friends")
	public List<FriendOfFriendEntity> friends;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<FriendOfFriendEntity> getFriends() {
		return friends;
	}

	public void setFriends(List<FriendOfFriendEntity> friends) {
		this.friends = friends;
	}
}
