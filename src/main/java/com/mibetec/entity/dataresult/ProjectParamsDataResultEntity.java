/*
 * Holds the project parameter lists Gson reads: operating configuration blocks and team scale
 * options, plus amount units.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.TeamScaleEntity;
import java.io.Serializable;
import java.util.List;

public class ProjectParamsDataResultEntity implements Serializable {

	/**
	 * operatingconfig and teamscale have explicit keys; amountunit has none, so Gson uses its
	 * field name, and with no accessors code reads that public field directly.
	 */
	@SerializedName("operatingconfig")
	public List<OperatingConfig> operatingconfig;
	@SerializedName("teamscale")
	public List<TeamScaleEntity> teamscale;
	/** The units a financing amount is given in (the older financing editor). */
	public List<com.mibetec.entity.AmountUnitEntity> amountunit;

	public List<OperatingConfig> getOperatingconfig() {
		return operatingconfig;
	}

	public void setOperatingconfig(List<OperatingConfig> operatingconfig) {
		this.operatingconfig = operatingconfig;
	}

	public List<TeamScaleEntity> getTeamscale() {
		return teamscale;
	}

	public void setTeamscale(List<TeamScaleEntity> teamscale) {
		this.teamscale = teamscale;
	}
}
