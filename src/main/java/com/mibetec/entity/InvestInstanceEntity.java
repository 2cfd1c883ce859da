package com.mibetec.entity;

import java.io.Serializable;

public class InvestInstanceEntity implements Serializable {

	public int instanceId;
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
