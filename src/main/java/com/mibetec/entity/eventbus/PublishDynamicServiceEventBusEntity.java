/*
 * Wraps a single Android Intent so it can travel as one object.
 */
package com.mibetec.entity.eventbus;

import android.content.Intent;

public class PublishDynamicServiceEventBusEntity {

	public Intent intent;
	public PublishDynamicServiceEventBusEntity(Intent intent){
		this.intent = intent;
	}
}
