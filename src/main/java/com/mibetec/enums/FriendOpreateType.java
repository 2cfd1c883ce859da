/*
 * Says whether a friend operation adds or deletes a friend.
 */
package com.mibetec.enums;

public enum FriendOpreateType {
    Add,
    Delete
}
