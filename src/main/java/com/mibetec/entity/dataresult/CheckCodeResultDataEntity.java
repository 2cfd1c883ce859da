/*
 * Wraps the single int flag Gson reads from a code-check reply; it stays 0 when the key is absent.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CheckCodeResultDataEntity implements Serializable {

	@SerializedName("flag")
	public int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
