/*
 * Stores one directed relation between two users in t_friend_ship, holding both user ids as plain
 * ints rather than foreign User objects, so loading a row fetches no user.
 */
package com.mibetec.welian.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "t_friend_ship")
public class FriendShip implements Serializable {

	private static final long serialVersionUID = -3402258673416092103L;

	/**
	 * Generated on insert; nothing in these fields makes a from/to user pair unique.
	 */
	@DatabaseField(columnName = "_id", generatedId = true)
	public int id;

	@DatabaseField(columnName = "from_user_id")
	public int fromUserId;

	@DatabaseField(columnName = "to_user_id")
	public int toUserId;

	@DatabaseField(columnName = "friendship")
	public int friendship;

	@DatabaseField(columnName = "samefriendscount")
	public int samefriendscount;

}
