/*
 * Gson fills this profession item from JSON, mapping "id" to profressionId and "name" to
 * professionName. It is Serializable with a fixed serialVersionUID, so serialized copies stay
 * readable while its fields do not change.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfressionEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	public int profressionId;
	@SerializedName("name")
	public String professionName;

	/**
	 * With this no-argument constructor, fields start at 0 and null until the JSON or the setters
	 * fill them.
	 */
	public ProfressionEntity() {
	}

	/** The old version's constructor; the further values it took are not kept by this entity. */
	public ProfressionEntity(int profressionId, String professionName, Object... others) {
		this.profressionId = profressionId;
		this.professionName = professionName;
	}

	public int getProfressionId() {
		return profressionId;
	}

	public void setProfressionId(int profressionId) {
		this.profressionId = profressionId;
	}

	public String getProfessionName() {
		return professionName;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

}
