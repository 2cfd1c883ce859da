/*
 * An event object that carries one ChangeType, set by the constructor; subscribers branch on
 * changeType, which is null if null was passed in.
 */
package com.mibetec.entity.eventbus;

import java.io.Serializable;

/**
 * Posted when a circle's member list changed: REFRESH reloads it, CLOSE closes the member page.
 */
public class CircleMemberListChangedEventBusEntity implements Serializable {

	public enum ChangeType {
		REFRESH, CLOSE
	}

	public ChangeType changeType;

	public CircleMemberListChangedEventBusEntity(ChangeType changeType) {
		this.changeType = changeType;
	}
}
