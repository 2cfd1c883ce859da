/*
 * Pairs a filename with a list of strings, filecontent, both read or written by Gson under those
 * keys; the setter stores the given list itself, not a copy.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class FileTraversal implements Serializable {

	@SerializedName("filecontent")
	public List<String> filecontent;
	@SerializedName("filename")
	public String filename;

	public List<String> getFilecontent() {
		return filecontent;
	}

	public void setFilecontent(List<String> filecontent) {
		this.filecontent = filecontent;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
