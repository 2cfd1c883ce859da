/*
 * Holds the single int pid that Gson reads from the key pid; it stays 0 when the key is absent.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CreateProjectDataEntity implements Serializable {

	@SerializedName("pid")
	public int pid;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}
}
