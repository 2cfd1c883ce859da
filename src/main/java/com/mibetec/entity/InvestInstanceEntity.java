/*
 * Holds an id and a name under the camelCase keys instanceId and instanceName; Gson leaves
 * instanceId at 0 and instanceName null when a key is missing.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class InvestInstanceEntity implements Serializable {

	@SerializedName("instanceId")
	public int instanceId;
	@SerializedName("instanceName")
	public String instanceName;

	public int getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(int instanceId) {
		this.instanceId = instanceId;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}
}
